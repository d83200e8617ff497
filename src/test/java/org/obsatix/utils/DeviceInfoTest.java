/*
 * Checks under Robolectric the device facts that DeveiceUtil, Apis and GameActivity report. Each
 * test sets where an answer comes from (default locale and time zone, or shadowed memory, disk,
 * network or display) and asserts what comes back. GameHost supplies the JUnit rule and, through
 * startGame, the running GameActivity. Locale and TimeZone defaults are shared by the whole JVM,
 * so the ones in place before each test are put back after it.
 */
package org.obsatix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;

import com.obsatix.notifylib.GameActivity;
import com.obsatix.notifylib.GameHost;
import com.renbetor.vframework.platform.device.Apis;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.Locale;
import java.util.TimeZone;

/** The device and system facts that Unity asks for. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    @Rule
    public final GameHost host = new GameHost();


    /**
     * JUnit 4 builds a new instance for each test method, so these hold the defaults as they stood
     * before that test changed them.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone timeZone = TimeZone.getDefault();

    @After
    public void restoreTheDefaults() {
        Locale.setDefault(locale);
        TimeZone.setDefault(timeZone);
    }

    @Test
    public void unityReadsTheDevicesFacts() {
        // The expected values below follow from this setup: country TW, language zh-Hant, and
        // Taipei's raw offset of 8 h × 3600 s = 28800.
        Locale.setDefault(Locale.TAIWAN);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Taipei"));
        GameActivity game = GameHost.startGame();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4096 << 20 = 4,294,967,296 bytes, which overflows int, hence the long literal;
        // GetRamSizeMb is expected to report 4096.
        memory.totalMem = 4096L << 20;
        memory.availMem = 2048L << 20;
        shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Robolectric's shadow StatFs uses 4096-byte blocks, so 5 << 18 = 1,310,720 available
        // blocks are 5,368,709,120 bytes, the 5120 MB that GetFreeDiskSpace is expected to give.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4 << 18, 5 << 18, 5 << 18);
        Apis.Attach(game);

        assertEquals("TW", DeveiceUtil.getCountry());
        assertEquals("zh-Hant", DeveiceUtil.getLanguage());
        assertEquals("zh-Hant", Apis.GetLanguage());
        assertEquals(4096, DeveiceUtil.GetRamSizeMb());
        assertEquals(2048 * 1024, DeveiceUtil.GetFreeMemoryKb());
        // Only the prefix is compared because the heap figures vary; the string is also the
        // failure message, so a mismatch prints it whole.
        assertTrue(DeveiceUtil.GetMemoryInfo(), DeveiceUtil.GetMemoryInfo().startsWith("RamSize:4096,SysFree(mb):2048,IsLowMemory:false Heap:"));
        assertTrue(Apis.GetMemoryInfo(), Apis.GetMemoryInfo().startsWith("SysFree(mb):2048,IsLowMemory:false Heap:"));
        assertEquals(5120, DeveiceUtil.GetFreeDiskSpace());
        assertEquals(35, DeveiceUtil.getSDKVersion());
        assertEquals(Apis.GetShortOsVersion(), DeveiceUtil.getSimpleOSVersion());
        assertEquals("lost2_gp", DeveiceUtil.getPublishChannel());
        assertEquals("", DeveiceUtil.getPublishSubChannel());
        // The default display, 320 × 470 px as asserted below, is about 3.55 in across at its 160
        // dpi, too small for a tablet.
        assertFalse(DeveiceUtil.IsTablet());
        assertEquals(28800, GameActivity.GetTimeZoneRawOffset());
        assertTrue(GameActivity.GetSystemTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(DeveiceUtil.GetTimeAsHHmm().matches("\\d\\d:\\d\\d"));
        assertEquals(320, GameActivity.getScreenRealWidth());
        assertEquals(470, GameActivity.getScreenRealHeight());
        assertFalse(DeveiceUtil.IsSupportGameServices());  // no Play services on this device
    }

    @Test
    public void chineseGetsItsScriptOnlyForChinaAndTaiwan() {
        Locale.setDefault(Locale.CHINA);
        assertEquals("zh-Hans", DeveiceUtil.getLanguage());
        Locale.setDefault(new Locale("zh", "HK"));
        assertEquals("zh", DeveiceUtil.getLanguage());
        assertEquals("zh", Apis.GetLanguage());
    }

    @Test
    public void theNetworkIsNamedByItsKind() {
        GameActivity game = GameHost.startGame();
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo lte = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        // The subtype name goes straight into NetworkInfo's field; the expected 4GLTE,LTE ends
        // with it.
        ReflectionHelpers.setField(lte, "mSubtypeName", "LTE");
        shadowOf(connectivity).setActiveNetworkInfo(lte);
        assertTrue(DeveiceUtil.isNetworkAvailable());
        assertEquals("4GLTE,LTE", DeveiceUtil.GetMobileNetWorkName());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("Wifi", DeveiceUtil.GetMobileNetWorkName());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(DeveiceUtil.isNetworkAvailable());
        assertEquals("UNKNOWN", DeveiceUtil.GetMobileNetWorkName());
    }

    @Test
    public void onlyTheTabletSizesCountAsTablets() {
        GameActivity game = GameHost.startGame();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        display.setDensityDpi(320);

        // At 320 dpi this is 4.8 by 6.4 in, a diagonal of √(4.8² + 6.4²) = √64 = 8.0 in.
        display.setWidth(1536);
        display.setHeight(2048);
        assertTrue(DeveiceUtil.IsTablet());   // 8.0 inches
        // This is 5.625 by 7.5 in, a diagonal of √(31.64 + 56.25) ≈ 9.4 in; its rejection shows
        // that the tablet range has an upper bound too.
        display.setWidth(1800);
        display.setHeight(2400);
        assertFalse(DeveiceUtil.IsTablet());  // 9.4 inches
    }
}
