/*
 * Exercises PrivacyDialog on a plain activity. Agreeing, directly or through the cancel prompt,
 * stores a shown flag in memory and on disk and broadcasts the agreement within the app's package.
 * The dialog's text links swap it for an InAppWebDialog and bring it back when that closes. Its
 * text and links follow the publish channel from PublishHelper, and the no-argument statics Unity
 * calls go through the running GameActivity.
 */
package com.obsatix.notifylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obsatix.publish.PublishHelper;
import com.obsatix.publish.PublishImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The CN privacy consent dialog, its links and its Unity statics. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // A bare Activity is enough for the dialog; only the last test builds a GameActivity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private PrivacyDialog show() {
        PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.show();
        return dialog;
    }

    @Test
    public void confirmStoresTheFlagAndBroadcastsTheAgreement() {
        assertFalse(PrivacyDialog.hasShowPrivacyDialog(activity));
        PrivacyDialog dialog = show();
        assertEquals(activity.getString(R.string.privacy_dialog_title), ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        dialog.findViewById(R.id.confirm).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(PrivacyDialog.hasShowPrivacyDialog(activity));
        assertTrue(PrivacyDialog.hasShowPrivacyDialogFromDisk(activity));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, since others may have been sent before it.
        assertEquals(app.getPackageName() + ".action.PRIVACY_AGREED", sent.get(sent.size() - 1).getAction());
        assertEquals(app.getPackageName(), sent.get(sent.size() - 1).getPackage());
    }

    @Test
    public void cancelAsksAgainAndAgreeingThereStoresTheFlag() {
        PrivacyDialog dialog = show();
        dialog.findViewById(R.id.cancel).performClick();
        // Cancelling does not close the consent. It opens an AlertDialog asking again, which is
        // now the latest dialog.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the click posted to the main thread before the consent dialog's state is
        // checked.
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertTrue(PrivacyDialog.hasShowPrivacyDialog(activity));
    }

    @Test
    public void aLinkOpensTheWebPageAndClosingItShowsTheConsentAgain() {
        PrivacyDialog dialog = show();
        TextView content = dialog.findViewById(R.id.center_container);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The consent text carries four clickable links; the first opens the agreement page.
        assertEquals(4, links.length);

        links[0].onClick(content);

        InAppWebDialog web = (InAppWebDialog) ShadowDialog.getLatestDialog();
        assertTrue(web.isShowing());
        assertFalse(dialog.isShowing());
        // The InAppWebDialog's content view holds the WebView as its first child.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://privacy.studio.example/cn/agreement_cn.html", shadowOf(page).getLastLoadedUrl());
        web.dismiss();
        // After the web dialog is dismissed, the consent shows again only once the main looper has
        // run.
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aChannelNamedAtRunTimeGetsItsOwnTextAndLinks() {
        // Swaps PublishHelper's static instance for one whose channel name is assembled at run
        // time rather than written as a literal. The dialog must pick its text and links from that
        // value.
        ReflectionHelpers.setStaticField(PublishHelper.class, "instance", new PublishImpl() {
            @Override
            public String getPublishChannel() {
                return new StringBuilder("lost2_").append("mi").toString();
            }
        });
        try {
            PrivacyDialog dialog = show();
            TextView content = dialog.findViewById(R.id.center_container);
            Spanned text = (Spanned) content.getText();
            assertTrue(text.toString().contains("《小米游戏服务隐私政策》"));

            // The fourth link, index 3, opens the channel's own privacy page.
            text.getSpans(0, text.length(), ClickableSpan.class)[3].onClick(content);
            InAppWebDialog web = (InAppWebDialog) ShadowDialog.getLatestDialog();
            WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("https://privacy.mi.com/xiaomigame-sdk/zh_CN/", shadowOf(page).getLastLoadedUrl());
        } finally {
            // Cleared in finally, so later tests do not see the replaced publish instance.
            ReflectionHelpers.setStaticField(PublishHelper.class, "instance", null);
        }
    }

    @Test
    public void theOppoVariantShowsTheAssetTextOfTheUrlThePrivacyDialogPasses() {
        PrivacyOppoAlertDialog oppo = new PrivacyOppoAlertDialog(activity);
        // The same agreement URL the consent's first link loads. PrivacyOppoAlertDialog shows the
        // matching text from assets instead of loading a page.
        oppo.setUrl("http://privacy.studio.example/cn/agreement_cn.html");
        oppo.show();

        String text = ((TextView) oppo.findViewById(R.id.textView)).getText().toString();
        assertTrue(text, text.startsWith("用户协议\n"));
        oppo.findViewById(R.id.confirm).performClick();
        assertFalse(oppo.isShowing());
    }

    @Test
    public void unityResetsTheFlagThroughTheGameActivity() {
        AppStartTest.deviceBatteryState();
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Sets the flag straight through the static putBoolean, with the game activity as the
        // context.
        PrivacyDialog.putBoolean(game, "key_privacy_dialog_has_show", true);
        assertTrue(PrivacyDialog.hasShowPrivacyDialog());

        // The no-argument statics take no context and go through the GameActivity built above;
        // reset returns true and clears the flag.
        assertTrue(PrivacyDialog.resetPrivacyDialogShown());

        assertFalse(PrivacyDialog.hasShowPrivacyDialog());
    }
}
