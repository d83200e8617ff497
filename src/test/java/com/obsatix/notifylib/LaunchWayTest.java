/*
 * Drives the launch path as the system would: LaunchActivity is built with the incoming intent,
 * the intent it then starts is taken from the shadow application, and GameActivity is built from
 * that. Launch data therefore reaches the game only as LaunchActivity forwards it. The tests read
 * the result through static queries on GameActivity and DeveiceUtil, which keep the launch way
 * until the game pauses or it is reset.
 */
package com.obsatix.notifylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.obsatix.utils.DeveiceUtil;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A notification tap or a deep link relaunches the game, and Unity asks how it was launched. */
@RunWith(RobolectricTestRunner.class)
public class LaunchWayTest {

    private ActivityController<GameActivity> launch(Intent tap) {
        AppStartTest.deviceBatteryState();
        Robolectric.buildActivity(LaunchActivity.class, tap).setup();
        // Takes the intent LaunchActivity started. Building GameActivity from it, rather than from
        // the tap, checks that the extras survive the hand-over.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(GameActivity.class, started).setup();
    }

    @Test
    public void aNotificationTapIsReportedWithItsNoticeIdUntilTheGamePauses() {
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .putExtra("HG_Notice", "")
                .putExtra("com.hts.ams.notificationCodeKey", "7");
        ActivityController<GameActivity> game = launch(tap);

        assertTrue(GameActivity.IsStartupFromNotification());
        assertEquals(7, GameActivity.GetLanuchNoticeId());

        game.pause();
        assertFalse(GameActivity.IsStartupFromNotification());
        assertEquals(-1, GameActivity.GetLanuchNoticeId());
    }

    @Test
    public void aDeepLinkReachesUnityAsJsonUntilReset() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lost2://game/event?id=3"));
        link.setClass(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        launch(link);

        assertFalse(GameActivity.IsStartupFromNotification());
        JSONObject url = new JSONObject(DeveiceUtil.GetDeepLinkURL());
        assertEquals("lost2://game/event?id=3", url.getString("fullURL"));
        assertEquals("lost2", url.getString("scheme"));
        assertEquals("game", url.getString("host"));
        assertEquals("/event", url.getString("path"));
        assertEquals("id=3", url.getString("query"));

        DeveiceUtil.ResetDeepLinkURL();
        assertEquals("", DeveiceUtil.GetDeepLinkURL());
    }

    @Test
    public void aNumericCodeTooLongForAnIdIsHashed() {
        // 123456789012 is above Integer.MAX_VALUE (2147483647), so it cannot be read as an int id;
        // the id reported is the string's hashCode instead.
        LaunchWayHelper.SetLaunchByNotification("123456789012");
        assertEquals("123456789012".hashCode(), GameActivity.GetLanuchNoticeId());
        // Resets the state set above, since no pause happens here to clear it.
        LaunchWayHelper.clear();
    }
}
