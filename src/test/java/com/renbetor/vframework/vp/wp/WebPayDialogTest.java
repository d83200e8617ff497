/*
 * Opens the web-pay dialog through WPClientImpl.Build(...).showWebView with order JSON and takes
 * the dialog from ShadowDialog. The tests then call, by hand, the callbacks of the WebViewClient
 * the dialog installed. Every event the client raises reaches Unity's callback, recorded here as
 * "id:payload", so assertions read the message list. The result arrives as OnWPSucceeded or
 * OnWPFailed carrying order JSON. WPClientImpl's static INSTANCE is cleared before each test, and
 * the callback is removed after it.
 */
package com.renbetor.vframework.vp.wp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renbetor.vframework.platform.message.IMessageCallback;
import com.renbetor.vframework.platform.message.UnityMessageCenter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Unity opens the web-pay dialog through WPClientImpl; the page's events reach Unity's message callback. */
@RunWith(RobolectricTestRunner.class)
public class WebPayDialogTest {
    /**
     * A checkout URL on a test host; the success and close tags below are matched against URLs
     * built from it.
     */
    private static final String PAY_URL = "https://pay.test/zh-CN/app/gem/checkout";

    private final List<String> messages = new ArrayList<>();
    /**
     * Keeps only the message id and payload; arg1 and arg2 are dropped.
     */
    private final IMessageCallback unity = (id, arg1, arg2, payload) -> messages.add(id + ":" + payload);
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        Field instance = WPClientImpl.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // Sets WPClientImpl's private static INSTANCE to null, so every test starts with no
        // client.
        instance.set(null, null);
        UnityMessageCenter.RegisterMessageCallback(unity);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Removes the callback registered in setUp, pairing each registration with one removal.
        UnityMessageCenter.UnregisterMessageCallback(unity);
    }

    @Test
    public void payPageLoadsAndReportsItsPages() {
        Dialog dialog = show("{\"PurchaseUrl\":\"" + PAY_URL + "\",\"SkuId\":\"gem\",\"VisibleCloseButton\":true}");
        WebView webView = dialog.findViewById(R.id.webview);
        assertEquals(PAY_URL, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_close).getVisibility());

        // Robolectric's WebView loads nothing: the test plays the page loading.
        client(dialog).onPageStarted(webView, PAY_URL, null);
        // The progress bar shows from onPageStarted until onPageFinished hides it, and each
        // callback sends its URL to Unity.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.progressBar).getVisibility());
        client(dialog).onPageFinished(webView, PAY_URL);
        assertEquals(List.of("OnPageStarted:" + PAY_URL, "OnPageFinished:" + PAY_URL), messages);
        assertEquals(View.GONE, dialog.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void pageWithTheSuccessTagEndsInSuccess() throws Exception {
        Dialog dialog = show("{\"PurchaseUrl\":\"" + PAY_URL + "\",\"SkuId\":\"gem\",\"PurchaseSuccessUrlTag\":\"orderDetail\"}");
        WebViewClient client = client(dialog);

        // A page without the orderDetail tag in its URL changes nothing; the dialog stays open.
        client.onPageStarted(dialog.findViewById(R.id.webview), "https://pay.test/zh-CN/app/gem/pending", null);
        assertTrue(dialog.isShowing());

        // This URL carries the tag, so onPageStarted alone ends the purchase in success; the order
        // JSON holds the SkuId and a positive PurchaseTime, and the dialog closes.
        client.onPageStarted(dialog.findViewById(R.id.webview), "https://pay.test/zh-CN/app/gem/orderDetail/", null);
        String succeeded = messages.get(messages.size() - 1);
        assertTrue(succeeded, succeeded.startsWith("OnWPSucceeded:"));
        JSONObject order = new JSONObject(succeeded.substring("OnWPSucceeded:".length()));
        assertEquals("gem", order.getString("SkuId"));
        assertTrue(order.getLong("PurchaseTime") > 0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void errorsEndInFailure() throws Exception {
        Dialog dialog = show("{\"PurchaseUrl\":\"" + PAY_URL + "\",\"SkuId\":\"gem\",\"VisibleCloseButton\":true}");
        // a missing icon of the page fails nothing
        client(dialog).onReceivedHttpError(dialog.findViewById(R.id.webview), request(PAY_URL + "/favicon.ico", false),
                new WebResourceResponse("text/html", "utf-8", 404, "Not Found", Map.of(), null));
        // The 404 came from a request not for the main frame, so no message is sent.
        assertEquals(List.of(), messages);

        // A main-frame load error fails the order. ErrorCode is NetWorkError, InnerErrorCode is
        // the WebView's own code (ERROR_HOST_LOOKUP here), and ErrorMessage is its description.
        client(dialog).onReceivedError(dialog.findViewById(R.id.webview), request(PAY_URL, true), new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        JSONObject error = failure();
        assertEquals(EnumWpErrorCode.NetWorkError.Value(), error.getInt("ErrorCode"));
        assertEquals(WebViewClient.ERROR_HOST_LOOKUP, error.getInt("InnerErrorCode"));
        assertEquals("net::ERR_NAME_NOT_RESOLVED", error.getString("ErrorMessage"));
        assertEquals("gem", error.getString("SkuId"));

        // The close button, shown because of VisibleCloseButton, fails the order again as
        // UserCanceled and closes the dialog.
        dialog.findViewById(R.id.btn_close).performClick();
        assertEquals(EnumWpErrorCode.UserCanceled.Value(), failure().getInt("ErrorCode"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void clientCertRequestIsAnsweredOnceWithoutACertificate() {
        Dialog dialog = show("{\"PurchaseUrl\":\"" + PAY_URL + "\"}");
        List<String> answers = new ArrayList<>();
        // The request records its answers in the list. The client calls proceed exactly once, with
        // no key and no chain, and calls neither ignore nor cancel.
        client(dialog).onReceivedClientCertRequest(dialog.findViewById(R.id.webview), new ClientCertRequest() {
            @Override public String[] getKeyTypes() { return new String[] {"RSA"}; }
            @Override public Principal[] getPrincipals() { return null; }
            @Override public String getHost() { return "pay.test"; }
            @Override public int getPort() { return 443; }
            // String concatenation turns the null chain into "null".
            @Override public void proceed(PrivateKey privateKey, X509Certificate[] chain) { answers.add("proceed:" + chain); }
            @Override public void ignore() { answers.add("ignore"); }
            @Override public void cancel() { answers.add("cancel"); }
        });
        assertEquals(List.of("proceed:null"), answers);
    }

    @Test
    public void extensionSettingKeepsLocalFilesAndInsecureContentFromThePage() {
        // OptionWebViewSetting in the order JSON selects the extra WebView settings checked below.
        Dialog dialog = show("{\"PurchaseUrl\":\"" + PAY_URL + "\",\"OptionWebViewSetting\":true}");
        WebSettings settings = ((WebView) dialog.findViewById(R.id.webview)).getSettings();
        assertTrue(settings.supportMultipleWindows());
        assertFalse(settings.getAllowFileAccess());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
    }

    @Test
    public void orderWithoutPurchaseUrlFails() throws Exception {
        // With no PurchaseUrl, showWebView fails the order at once with JsonDataError,
        // InnerErrorCode -1 and the order's SkuId.
        show("{\"SkuId\":\"gem\"}");
        JSONObject error = failure();
        assertEquals(EnumWpErrorCode.JsonDataError.Value(), error.getInt("ErrorCode"));
        assertEquals(-1, error.getInt("InnerErrorCode"));
        assertEquals("gem", error.getString("SkuId"));
    }

    @Test
    public void otherSchemesGoToTheSystemAndTheCloseTagCloses() {
        Dialog dialog = show("{\"PurchaseUrl\":\"" + PAY_URL + "\",\"CloseWebViewUrlTag\":\"https://pay.test/close\"}");
        WebViewClient client = client(dialog);
        WebView webView = dialog.findViewById(R.id.webview);

        // Returning false leaves an https step to the WebView. A non-http scheme returns true and
        // goes to the system as an ACTION_VIEW intent, with one message before the start and one
        // after.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://pay.test/zh-CN/app/gem/step2"));
        assertTrue(client.shouldOverrideUrlLoading(webView, "alipays://platformapi/startapp?id=1"));
        assertEquals(List.of("OnStartExternalApp:startUrl:alipays://platformapi/startapp?id=1",
                "OnStartExternalApp:Started Success:alipays://platformapi/startapp?id=1"), messages);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("alipays://platformapi/startapp?id=1", intent.getDataString());

        // The close tag is the start of this URL, so the dialog closes whatever the query holds.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://pay.test/close?result=done"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void intentLinkOpensItsInstalledAppOnceElseItsFallbackPage() throws Exception {
        Dialog dialog = show("{\"PurchaseUrl\":\"" + PAY_URL + "\"}");
        WebView webView = dialog.findViewById(R.id.webview);
        // The intent: link names a scheme, a package and a percent-encoded fallback page; the
        // client turns it into a wallet: URI for the installed app.
        String link = "intent://pay/order#Intent;scheme=wallet;package=com.wallet.app;"
                + "S.browser_fallback_url=https%3A%2F%2Fpay.test%2Fwallet;end";
        // the device's part: the wallet app is installed and opens its wallet:// links
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName wallet = new ComponentName("com.wallet.app", "com.wallet.app.PayActivity");
        IntentFilter opens = new IntentFilter(Intent.ACTION_VIEW);
        opens.addCategory(Intent.CATEGORY_BROWSABLE);
        opens.addCategory(Intent.CATEGORY_DEFAULT);
        opens.addDataScheme("wallet");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(wallet);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(wallet, opens);

        assertTrue(client(dialog).shouldOverrideUrlLoading(webView, link));
        assertEquals(List.of("OnStartExternalApp:" + link), messages);
        assertEquals("wallet://pay/order", shadowOf(activity).getNextStartedActivity().getDataString());
        // Exactly one activity was started for the link.
        assertNull(shadowOf(activity).getNextStartedActivity());

        messages.clear();
        // Once the app is gone the start fails, and the client loads the fallback page in the
        // WebView instead.
        shadowOf(activity.getPackageManager()).removeActivity(wallet);
        assertTrue(client(dialog).shouldOverrideUrlLoading(webView, link));
        // The second message, after the start attempt, names the fallback decoded from its
        // percent-encoded form, with %3A%2F%2F becoming ://.
        assertEquals("OnStartExternalApp:OpenFallbackUrl:https://pay.test/wallet", messages.get(1));
        assertEquals("https://pay.test/wallet", shadowOf(webView).getLastLoadedUrl());
    }

    private Dialog show(String orderInfo) {
        // showWebView shows the dialog itself, so the latest dialog ShadowDialog recorded belongs
        // to this order.
        WPClientImpl.Build(activity, false).showWebView(orderInfo);
        return ShadowDialog.getLatestDialog();
    }

    private static WebViewClient client(Dialog dialog) {
        // Reads the WebViewClient the dialog set on its WebView, so tests call exactly the
        // callbacks the dialog installed.
        return shadowOf((WebView) dialog.findViewById(R.id.webview)).getWebViewClient();
    }

    private JSONObject failure() throws Exception {
        // Asserts that the last message is a failure and parses the JSON after its OnWPFailed:
        // prefix.
        String failed = messages.get(messages.size() - 1);
        assertTrue(failed, failed.startsWith("OnWPFailed:"));
        return new JSONObject(failed.substring("OnWPFailed:".length()));
    }

    private static WebResourceRequest request(String url, boolean mainFrame) {
        // Only the URL and the main-frame flag vary; the rest answer as a plain GET with no
        // redirect, gesture or headers.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return mainFrame;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Map.of();
            }
        };
    }
}
