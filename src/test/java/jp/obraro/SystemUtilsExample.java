/*
 * Prints what each SystemUtils call returns under Robolectric, then tries the Date and DateTime
 * helpers, for reading rather than asserting. The Activity goes to Cocos2dxHelper.init first,
 * because SystemUtils reaches it through that helper. The vibration and store-page results are
 * read back from Robolectric shadows, since nothing really vibrates or opens.
 */
package jp.obraro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import java.util.TimeZone;

import jp.obraro.utils.Date;
import jp.obraro.utils.DateTime;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the engine's part (an Activity handed to Cocos2dxHelper), then calls each
 * SystemUtils entry as the native side would. Run with: mvn -q test -Dtest=SystemUtilsExample
 */
@RunWith(RobolectricTestRunner.class)
public class SystemUtilsExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Cocos2dxHelper.init(activity);

        System.out.println("version name: " + SystemUtils.getVersionName());
        // Whole seconds since the epoch, the unit the ISO 8601 methods take.
        int now = (int) (System.currentTimeMillis() / 1000L);
        System.out.println("UTC:          " + SystemUtils.getIso8601StringTimeZoneUTC(now));
        System.out.println("default zone: " + SystemUtils.getIso8601StringTimeZoneDefault(now));
        // A quarter second, which the shadow vibrator should report as 250 ms, just as 0.5 gives
        // 500 in SystemUtilsTest.
        SystemUtils.vibrate(0.25f);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        System.out.println("vibrated ms:  " + shadowOf(vibrator).getMilliseconds());
        SystemUtils.openMarketAppDetailPage();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        System.out.println("store page:   " + intent.getAction() + " " + intent.getDataString());
        System.out.println("assets:       " + SystemUtils.getAssetManager());

        // The date library.
        Date date = Date.parse("2013年03月29日");
        // clone keeps date itself at 2013-03-29, because addDay changes the object it is called
        // on; 40 days on is 2013-05-08.
        System.out.println("date:         " + date + ", 40 days on " + date.clone().addDay(40)
                + ", last day of February 2024 " + Date.getLastDateOfMonth(2024, 2));
        DateTime time = DateTime.parse("2013-03-29 12:04:05+0900", TimeZone.getTimeZone("UTC"));
        time.addSeconds(3600);
        System.out.println("date-time:    " + time + " (" + time.getUTCStringWithTimeZone() + ")");
    }
}
