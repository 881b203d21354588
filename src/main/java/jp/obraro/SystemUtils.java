/*
 * Static helpers that connect the game to Android. Most of them call methods on the activity that
 * Cocos2dxHelper returns, to vibrate, read the app's version name, open its store page or reach
 * its assets. The two ISO 8601 formatters take a time in seconds, load it into a DateTime and
 * print it with a fixed pattern in either UTC or the default zone.
 */
package jp.obraro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import jp.obraro.utils.DateTime;

import org.cocos2dx.lib.Cocos2dxHelper;

public class SystemUtils {
    private static final String TAG = "SystemUtils";

    /**
     * バイブレーションの実行
     */
    public static void vibrate(float seconds) {
        // Converts seconds to milliseconds and truncates toward zero, e.g. 0.25 gives 250 ms and
        // 0.0005 gives 0.
        long vibrateMilliSeconds = (long)(seconds * 1000.0);
        Log.d(TAG, String.format("vibrate: %.3fs (%dms)", seconds, vibrateMilliSeconds));
        Activity activity = Cocos2dxHelper.getActivity();
        Vibrator vib = (Vibrator)activity.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(vibrateMilliSeconds);
    }
    
    /**
     * アプリのバージョンを取得する.
     */
    public static String getVersionName() {
        // Stays empty when the package lookup throws NameNotFoundException, so callers get an
        // empty string instead of an exception.
        String result = "";
        try {
            Activity activity = Cocos2dxHelper.getActivity();
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
            result = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) { }
        return result;
    }
    
    /**
     * アプリのマーケットページを開く.
     */
    public static void openMarketAppDetailPage() {
        Activity activity = Cocos2dxHelper.getActivity();
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = activity.getPackageManager();
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Without package info there is no id for the store URI, so no activity is started.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + packageInfo.packageName));
        activity.startActivity(intent);
    }
    
    /**
     * UTCタイムゾーンのISO8601文字列を取得する
     * @param timeInSeconds 時刻(秒)
     * @return UTC ISO8601 String
     */
    public static String getIso8601StringTimeZoneUTC(int timeInSeconds) {
        // The 1000L literal makes the multiplication long, so large second values do not overflow
        // int; 1,000,000,000 s becomes 1,000,000,000,000 ms and formats as
        // 2001-09-09T01:46:40.000Z.
        long timeInMillis = timeInSeconds * 1000L;
        DateTime d = new DateTime();
        d.setTimeInMillis(timeInMillis);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        return d.toString(f, TimeZone.getTimeZone("UTC"));
    }

    /**
     * デフォルトタイムゾーンのISO8601文字列を取得する
     * @param timeInSeconds 時刻(秒)
     * @return Default Timezone ISO8601 String
     */
    public static String getIso8601StringTimeZoneDefault(int timeInSeconds) {
        long timeInMillis = timeInSeconds * 1000L;
        DateTime d = new DateTime();
        d.setTimeInMillis(timeInMillis);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        // Pattern Z yields an offset like +0900, and with a four-digit year the prefix
        // yyyy-MM-ddTHH:mm:ss is 19 characters long. The sign therefore sits at index 19, so index
        // 22 falls between the offset's hours and minutes.
        StringBuilder sb = new StringBuilder(d.toString(f, TimeZone.getDefault()));
        // +0900 を +09:00 の形式にする
        sb.insert(22, ":");
        return sb.toString();
    }
    
    /**
     * Assetsの読み込み
     */
    public static AssetManager getAssetManager() {
        return Cocos2dxHelper.getActivity().getAssets();
    }
}
