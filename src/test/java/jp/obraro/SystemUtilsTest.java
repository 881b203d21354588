/*
 * Checks each SystemUtils entry against a Robolectric Activity handed to Cocos2dxHelper.init
 * before every test. Package-manager results are checked both with the app's package present and
 * after it is removed from the shadow package manager. With the package gone, the version name
 * falls back to an empty string and no store page is started. Any default time-zone change is
 * undone after each test.
 */
package jp.obraro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemUtilsTest {
    private static final String PACKAGE = "jp.obraro.game.itadaki";
    private Activity activity;
    /**
     * Read when JUnit builds the instance for each test and put back in restoreZone, because
     * TimeZone.setDefault changes the whole JVM.
     */
    private final TimeZone defaultZone = TimeZone.getDefault();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Cocos2dxHelper.init(activity);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    @Test
    public void vibrateGivesTheVibratorMilliseconds() {
        SystemUtils.vibrate(0.5f);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Half a second becomes 500 ms.
        assertEquals(500L, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void versionNameComesFromTheManifestAndIsEmptyWithoutThePackage() {
        assertEquals("1.0.0", SystemUtils.getVersionName());
        shadowOf(activity.getPackageManager()).removePackage(PACKAGE);
        assertEquals("", SystemUtils.getVersionName());
    }

    @Test
    public void marketPageOpensTheAppsDetailsPage() {
        SystemUtils.openMarketAppDetailPage();
        // Only the Intent that Robolectric recorded is inspected; no activity really starts.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + PACKAGE, intent.getDataString());
    }

    @Test
    public void marketPageIsNotOpenedWithoutThePackage() {
        shadowOf(activity.getPackageManager()).removePackage(PACKAGE);
        SystemUtils.openMarketAppDetailPage();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void iso8601StringsInUtcAndTheDefaultZone() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // Both assertions use one instant: 03:04:05 in UTC is 12:04:05 in Tokyo, nine hours ahead.
        // The UTC form carries milliseconds and Z, while the zoned form carries +09:00.
        assertEquals("2013-03-29T03:04:05.000Z", SystemUtils.getIso8601StringTimeZoneUTC(1364526245));
        assertEquals("2013-03-29T12:04:05+09:00", SystemUtils.getIso8601StringTimeZoneDefault(1364526245));
    }

    @Test
    public void assetManagerIsTheActivitys() {
        assertEquals(activity.getAssets(), SystemUtils.getAssetManager());
    }
}
