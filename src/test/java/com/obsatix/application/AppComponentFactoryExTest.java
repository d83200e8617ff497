/*
 * Checks the factory's gate on the help-desk screen. While the plugin's static initialized flag is
 * false, asking for the help-desk activity yields the redirect activity, while other activities
 * such as the game come through unchanged. Once the flag is true, the real class is built. The
 * redirect itself, when run, starts the launch activity and finishes.
 */
package com.obsatix.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obsatix.notifylib.GameActivity;
import com.obsatix.notifylib.LaunchActivity;
import com.renbetor.vplugin.freshdesk.PluginFreshdesk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help-desk screen is not created before the help-desk plugin is initialized. */
@RunWith(RobolectricTestRunner.class)
public class AppComponentFactoryExTest {
    private static final String HELP_DESK_ACTIVITY = "com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity";

    @Test
    public void theHelpDeskScreenIsRedirectedUntilThePluginIsInitialized() throws Exception {
        // The flag is a private static, so it is reached by reflection. Static state lasts across
        // tests in one run, so the test forces it to false before checking.
        java.lang.reflect.Field initialized = PluginFreshdesk.class.getDeclaredField("sInitialized");
        initialized.setAccessible(true);
        initialized.set(null, false);
        ClassLoader loader = getClass().getClassLoader();
        AppComponentFactoryEx factory = new AppComponentFactoryEx();

        Activity helpDesk = factory.instantiateActivity(loader, HELP_DESK_ACTIVITY, new Intent());
        assertEquals(SdkNotReadyRedirectActivity.class, helpDesk.getClass());
        Activity game = factory.instantiateActivity(loader, GameActivity.class.getName(), new Intent());
        assertEquals(GameActivity.class, game.getClass());

        initialized.set(null, true);
        try {
            // With the flag set, the factory must build the help-desk class named in the string,
            // compared by name because that class is never referenced directly here.
            assertEquals(HELP_DESK_ACTIVITY, factory.instantiateActivity(loader, HELP_DESK_ACTIVITY, new Intent()).getClass().getName());
        } finally {
            // Reset in finally so a failed assertion never leaves the plugin marked initialized
            // for the tests that follow.
            initialized.set(null, false);
        }
    }

    @Test
    public void theRedirectStartsTheGameAndCloses() {
        Activity redirect = Robolectric.buildActivity(SdkNotReadyRedirectActivity.class).setup().get();

        // setup() runs create, start and resume, so the redirect has already asked to start the
        // launch activity; Robolectric only records that intent, and it is read back here.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(redirect.isFinishing());
    }
}
