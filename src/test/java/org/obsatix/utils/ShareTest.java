/*
 * Checks the intents DeveiceUtil starts for share, rate, store and community calls, with
 * Robolectric recording each started activity instead of opening it. Each test drains that record
 * once with started() right after startGame, so every later started() gives the intent of the call
 * just before it. installed makes a fake app answer one intent, which is how the tests choose
 * between DeveiceUtil's app route and its fallback.
 */
package org.obsatix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Process;

import com.obsatix.notifylib.GameActivity;
import com.obsatix.notifylib.GameHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowProcess;

/** Share, rate, store and community links that Unity opens. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Rule
    public final GameHost host = new GameHost();


    /**
     * Removes and returns one recorded start, or null when none is left, so each intent can be
     * read only once.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The device's part: an installed app that answers this intent. */
    private static void installed(Intent intent, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Only a query for an intent matching this one finds the app, which is why each test
        // builds it with the action, type, category or package of the call under test.
        packages.addResolveInfoForIntent(intent, info);
    }

    @Test
    public void unityOpensShareRateAndStorePages() {
        GameActivity game = GameHost.startGame();
        started();

        assertTrue(DeveiceUtil.ShareWithApp(EnumShareWay.SYSTEM_APPS, "Join me"));
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Join me", share.getStringExtra(Intent.EXTRA_TEXT));

        DeveiceUtil.RateAppInMarket("market://details?id=com.dordeto.lost2");
        assertEquals(Uri.parse("market://details?id=com.dordeto.lost2"), started().getData());

        DeveiceUtil.OpenLobiCommunity("42");
        assertEquals(Uri.parse("https://web.lobi.co/special/community-lp/42"), started().getData());

        DeveiceUtil.DownLoadFromMarket();
        assertEquals(Uri.parse("market://details?id=com.dordeto.lost2"), started().getData());
        assertTrue(game.isFinishing());
        // Robolectric records Process.killProcess instead of ending the test JVM, so this shows
        // that the store redirect also ends the app's process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void smsGoesToTheMessagingAppOrElseToSmsto() {
        GameHost.startGame();
        started();

        DeveiceUtil.ShareWithApp(EnumShareWay.SYSTEM_SMS, "Join me");
        Intent fallback = started();
        // With no messaging app installed, the text goes to an smsto: view whose body is carried
        // in the sms_body extra.
        assertEquals(Uri.parse("smsto:"), fallback.getData());
        assertEquals("Join me", fallback.getStringExtra("sms_body"));

        installed(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "Join me").setType("text/plain"),
                "com.android.messaging");
        DeveiceUtil.ShareWithApp(EnumShareWay.SYSTEM_SMS, "Join me");
        Intent sms = started();
        assertEquals("com.android.messaging", sms.getComponent().getPackageName());
        assertEquals("Join me", sms.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withLobiInstalledItsCommunityOpensInTheApp() {
        GameHost.startGame();
        started();
        installed(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.kayac.nakamap"),
                "com.kayac.nakamap");

        DeveiceUtil.OpenLobiCommunity("42");

        assertEquals(Uri.parse("lobi://game_community?gameId=42"), started().getData());
    }

    @Test
    public void withoutAStoreAppTheStoreWebPageOpens() {
        GameActivity game = GameHost.startGame();
        started();
        // With this on, startActivity throws ActivityNotFoundException for an intent that no
        // installed app resolves, so a market: link fails here and only the https page, which the
        // browser below resolves, can start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        installed(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dordeto.lost2")),
                "com.android.browser");

        DeveiceUtil.openAppsInMarket(game, -1);

        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.dordeto.lost2"), started().getData());
    }
}
