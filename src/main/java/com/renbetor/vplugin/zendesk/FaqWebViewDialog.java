/*
 * Shows a full-screen dialog that loads one URL in a WebView and reports that page's life cycle to
 * an INativePageCallbackListener. onCreate builds the views, installs the WebViewClient and
 * applies the settings, and only then loads the URL, so the client is already in place when the
 * first page starts. The client shows and hides the loading spinner and keeps the go-back button
 * in step with the WebView history. The close button reports a close and dismisses the dialog. The
 * contact-us button passes the JSON string given at construction to PluginZendesk, which opens a
 * messaging conversation.
 */
package com.renbetor.vplugin.zendesk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

public class FaqWebViewDialog extends Dialog {
    /**
     * Receives the start, finish, failure and close events. It is called with no null check, so
     * the constructor must be given a non-null listener.
     */
    private INativePageCallbackListener mCallbackListener;
    private String mUrl;
    /**
     * Holds the JSON string that ShowFaq passes in. It goes unchanged to
     * PluginZendesk.ShowMessageWithContactUs when contact-us is tapped, so it is a whole JSON
     * document with optional tags and fields arrays.
     */
    private String mJsonTag;
    private WebView mWebView;
    private ImageView mBtnGoBack;
    private ProgressBar mLoadingProgressBar;

    public FaqWebViewDialog(Context context, String url, String jsonTag, INativePageCallbackListener listener) {
        // The fullscreen no-action-bar theme makes the dialog cover the whole window instead of
        // drawing as a centered box.
        super(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        mCallbackListener = listener;
        mUrl = url;
        mJsonTag = jsonTag;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // On Android 11 and later the status and navigation bars are hidden once the dialog is
        // attached. On older versions the bars stay as the theme leaves them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                // 同时隐藏状态栏和导航栏
                insetsController.hide(WindowInsets.Type.systemBars());
                // 设置沉浸式模式，滑动屏幕时临时显示系统栏
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must exist before the client and settings touch mWebView. loadUrl comes last
        // so the client receives onPageStarted for the very first page.
        initView();
        initWebViewClient();
        initSetting();
        // Lets the WebView render the whole document rather than only its visible part, at some
        // cost in memory and speed.
        WebView.enableSlowWholeDocumentDraw();
        mWebView.loadUrl(mUrl);
    }
    
    private void initSetting() {
        WebSettings settings = mWebView.getSettings();
        // 启用JavaScript
        settings.setJavaScriptEnabled(true);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        // 设置默认字符编码
        settings.setDefaultTextEncodingName("utf-8");
        // 启用数据库
        settings.setDatabaseEnabled(true);
        
        // Fixes text zoom at 100 percent, so the system font-size setting does not scale page
        // text.
        settings.setTextZoom(100);
        // 设置视图宽端口
        settings.setUseWideViewPort(true);
        // Together with the wide viewport, this starts each page zoomed out to fit its width on
        // the screen.
        settings.setLoadWithOverviewMode(true);

        try {
            // Removes these interface names in case they are present. Any exception is ignored so
            // that the rest of the setup still runs.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }catch ( Exception ignored) {

        }

        // Lets pages request new windows and open them from script without a user gesture.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 启用内置缩放功能
        settings.setBuiltInZoomControls(true);
        // 启用缩放功能
        settings.setSupportZoom(true);
        // 不显示缩放控件
        settings.setDisplayZoomControls(false);
        // 启用表单数据保存
        settings.setSaveFormData(true);

        // 启用文件访问
        settings.setAllowFileAccess(true);
        // 设置混合内容模式为兼容模式
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        CookieManager manager = CookieManager.getInstance();
        // Third-party cookies are accepted for this WebView, so embedded content from other
        // domains keeps its cookies.
        manager.setAcceptThirdPartyCookies(mWebView, true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    private void initView() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // SHORT_EDGES lets the window draw into the cutout area along the short edges. The
            // inset listener below then moves the controls clear of the cutout.
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.zdesk_webview_dialog);
        mWebView = findViewById(R.id.webview);
        mLoadingProgressBar = findViewById(R.id.progressBar);
        
        // 适配挖孔屏
        View contentView = findViewById(android.R.id.content);
        // Runs each time window insets are dispatched. Margins are rewritten only when a cutout
        // reports a nonzero left or right safe inset, such as a landscape phone with the cutout on
        // one side. For example, a top inset of 80 px gives the back and close buttons a top
        // margin of 88 and the WebView 118. Margins are assigned rather than added, so repeated
        // dispatches give the same layout. In every other case the XML margins stay as they are.
        contentView.setOnApplyWindowInsetsListener((v, insets) -> {
            // 处理顶部安全区域（状态栏和刘海屏）
            int topInset = insets.getSystemWindowInsetTop();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                DisplayCutout dc = insets.getDisplayCutout();
                if(dc != null) {
                    int leftInset = dc.getSafeInsetLeft();
                    int rightInset = dc.getSafeInsetRight();
                    if (leftInset > 0 || rightInset > 0) {
                        View btnGoBack = findViewById(R.id.btn_goback);
                        // Each cast is guarded, so a view whose parent is not a FrameLayout keeps
                        // its margins untouched.
                        if (btnGoBack.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnGoBack.getLayoutParams();
                            params.topMargin = topInset + 8;
                            btnGoBack.setLayoutParams(params);
                        }
                        View btnClose = findViewById(R.id.btn_close);
                        if (btnClose.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnClose.getLayoutParams();
                            params.topMargin = topInset + 8;
                            btnClose.setLayoutParams(params);
                        }
                        if (mWebView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
                            params.topMargin = topInset + 38;
                            mWebView.setLayoutParams(params);
                        }
                    }
                }
            }

            // The insets are returned rather than consumed, so child views still receive them.
            return insets;
        });

        ImageView btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener((View v) -> {
            if (PluginZendesk.DebugMode) Log.d(PluginZendesk.TAG, "OnClick Close");
            // The listener gets the reason ClickClose before the dialog is dismissed.
            mCallbackListener.OnPageClosed("ClickClose");
            dismissDialogInSafe();
        });

        mBtnGoBack = findViewById(R.id.btn_goback);
        mBtnGoBack.setOnClickListener((View v) -> {
            if (PluginZendesk.DebugMode) Log.d(PluginZendesk.TAG, "OnClick Close");
            // Steps back one history entry, then rechecks canGoBack to set the button's
            // visibility. doUpdateVisitedHistory updates it again when the navigation lands.
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                if (mWebView.canGoBack()) {
                    mBtnGoBack.setVisibility(View.VISIBLE);
                } else {
                    mBtnGoBack.setVisibility(View.GONE);
                }
            }
        });
        // Starts hidden because a freshly loaded WebView has no history to go back to.
        mBtnGoBack.setVisibility(View.GONE);

        View contactUs = findViewById(R.id.contact_us);
        contactUs.setOnClickListener((View v) -> {
            if (PluginZendesk.DebugMode) Log.d(PluginZendesk.TAG, "OnClick ContactUs");
            // Opens messaging with the JSON's tags and fields plus the Faq-ContactUs tag. This
            // dialog is not dismissed here.
            PluginZendesk.ShowMessageWithContactUs(mJsonTag);
        });
    }

    /**
     * Dismisses only while showing and swallows any exception, so a close tap never throws from
     * this method.
     */
    private void dismissDialogInSafe() {
        if (isShowing()) {
            try {
                dismiss();
            } catch (Exception ignored) {

            }
        }
    }



    private void initWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (mWebView.canGoBack()) {
                    mBtnGoBack.setVisibility(View.VISIBLE);
                } else {
                    mBtnGoBack.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The spinner is shown at each page start and hidden again in onPageFinished.
                mLoadingProgressBar.setVisibility(View.VISIBLE);
                if (PluginZendesk.DebugMode) Log.d(PluginZendesk.TAG, "onPageStarted:" + url);
                mCallbackListener.OnPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mLoadingProgressBar.setVisibility(View.GONE);
                if (PluginZendesk.DebugMode) Log.d(PluginZendesk.TAG, "onPageFinished: " + url);
                mCallbackListener.OnPageFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (PluginZendesk.DebugMode) Log.d(PluginZendesk.TAG, "onReceivedError: " + error.getErrorCode() + " " + error.getDescription());
                mCallbackListener.OnPageFailed(error.getErrorCode(), error.getDescription().toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                // 获取HTTP错误状态码
                int statusCode = errorResponse.getStatusCode();

                // 获取请求URL
                String requestUrl = request.getUrl().toString();

                // 显示错误信息
                if (PluginZendesk.DebugMode) Log.d(PluginZendesk.TAG, "HTTP Error: " + statusCode + " URL: " + requestUrl);

                // The HTTP status, for example 404, becomes the error code, with the fixed text
                // HttpError. This also fires for failing subresources.
                mCallbackListener.OnPageFailed(statusCode, "HttpError");

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The base implementation cancels the request, so the page does not load. The
                // listener then receives the primary SslError constant and a Chinese description
                // of it.
                super.onReceivedSslError(view, handler, error);
                String description = getSslErrorDescription(error);
                if (PluginZendesk.DebugMode) Log.d(PluginZendesk.TAG, "SslError: " + error.getPrimaryError() + " " + description);
                mCallbackListener.OnPageFailed(error.getPrimaryError(), description);
            }
        });
    }

    /**
     * Maps the primary SslError constant to a Chinese message. Any other value falls through to
     * the generic unknown-SSL-error text.
     */
    private String getSslErrorDescription(SslError error) {
        switch (error.getPrimaryError()) {
            case SslError.SSL_NOTYETVALID:
            {
                return "证书尚未生效";
            }
            case SslError.SSL_EXPIRED:
            {
                return "证书已过期";
            }
            case SslError.SSL_IDMISMATCH:
            {
                return "证书域名不匹配";
            }
            case SslError.SSL_UNTRUSTED:
            {
                return "证书不受信任";
            }
            case SslError.SSL_DATE_INVALID:
            {
                return "证书日期无效";
            }
            case SslError.SSL_INVALID:
            {
                return "证书无效";
            }
            default:
            {
                return "未知SSL错误";
            }
        }
    }
}
