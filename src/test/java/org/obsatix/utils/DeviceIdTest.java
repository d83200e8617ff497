/*
 * Tests that the device id is created on the first game start from the OpenUDID value plus the
 * suffix _lost2_gp, and stored in the g_preferences preferences. A later start reads that same id
 * back and clears isNewInstallDevice. The suffix stays the same even when the publish channel is
 * lost2_jp.
 */
package org.obsatix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obsatix.notifylib.GameActivity;
import com.obsatix.notifylib.GameHost;
import com.obsatix.publish.PublishHelper;
import com.obsatix.publish.PublishImpl;

import org.OpenUDID.OpenUDID_manager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The device id is made when the game starts, kept in the preferences, and stays the same. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdTest {
    @Rule
    public final GameHost host = new GameHost();


    @Test
    public void theIdIsMadeOnceAndKept() {
        GameActivity game = GameHost.startGame();
        String id = DeveiceUtil.getStoredDeviceId();

        // The stored id is the OpenUDID value with _lost2_gp appended.
        assertEquals(OpenUDID_manager.getOpenUDID() + "_lost2_gp", id);
        assertTrue(DeveiceUtil.isNewInstallDevice);
        // The id is kept under com.hts.ams.uid in the private g_preferences file.
        assertEquals(id, game.getSharedPreferences("g_preferences", Context.MODE_PRIVATE).getString("com.hts.ams.uid", null));

        // the game started again in a new process finds its id
        GameHost.startGame();
        assertEquals(id, DeveiceUtil.getOpenUid());
        assertFalse(DeveiceUtil.isNewInstallDevice);
    }

    @Test
    public void theJpChannelsIdEndsLikeTheGlobalOne() {
        // Replaces the publish singleton with one that reports the lost2_jp channel.
        ReflectionHelpers.setStaticField(PublishHelper.class, "instance", new PublishImpl() {
            @Override
            public String getPublishChannel() {
                return new StringBuilder("lost2_").append("jp").toString();
            }
        });
        try {
            GameHost.startGame();
            assertEquals(OpenUDID_manager.getOpenUDID() + "_lost2_gp", DeveiceUtil.getStoredDeviceId());
        } finally {
            // Resetting the static in finally keeps the jp channel from leaking into other tests.
            ReflectionHelpers.setStaticField(PublishHelper.class, "instance", null);
        }
    }
}
