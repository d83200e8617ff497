/*
 * Full-screen dialog that loads a purchase page described by an order JSON string and turns page
 * events into listener callbacks. The constructor parses the order into fields. onCreate, run on
 * the first show, builds the views, installs the WebViewClient, applies settings and loads the
 * purchase URL. During navigation, a path containing the success tag reports success and closes
 * the dialog, and a URL starting with the close tag just closes it. Intent and non-HTTP URLs go to
 * other apps. Main-frame load, HTTP, SSL and safe-browsing errors are reported as failure JSON.
 */
package com.renbetor.vframework.vp.wp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewDialog extends Dialog {
    /**
     * These are the schemes the WebView loads itself. Any other scheme goes to startUrl, including
     * a URL with no scheme, because contains(null) is false. An intent URL whose parse fails or
     * yields no Intent also goes there.
     */
    @NonNull private HashSet<String> HTTP_SCHEMES = new HashSet<>(Arrays.asList("http", "https"));

    private WebView mWebView;
    private ProgressBar mLoadingProgressBar;
    private Context mContext;
    private String mUrl;
    private String mProductId;
    /**
     * Null or empty turns success detection off. Otherwise it is matched case-insensitively as a
     * substring of the trimmed URL path in onPageStarted.
     */
    private String mPSuccessTag; // 支付成功标志
    /**
     * Compared case-sensitively as a prefix of the whole URL in shouldOverrideUrlLoading; null or
     * empty turns this check off.
     */
    private String mCloseWebViewTag; // 请求关闭WebViewDialog标志
    private boolean mShowCloseButton = false;
    private boolean mEnableWebViewExtensionSetting = false;
    private @Nullable List<String> mOptionOverrideUrlList;
    /**
     * Receives every page, external-app, success and failure event from this dialog.
     */
    private @NonNull INativeStoreCallbackListener mCallbackListener;

    /**
     * Only PurchaseUrl is required. A missing PurchaseUrl, or an optional key of the wrong type
     * such as VisibleCloseButton set to "yes", throws JSONException. Fields read before the
     * failing key keep their values, and later ones stay at their defaults.
     */
    public WebViewDialog(@NonNull Context context,
                         @NonNull String orderInfo,
                         @NonNull INativeStoreCallbackListener payResultCallback
    ) {
        // The fullscreen no-action-bar theme lets the page fill the screen; the close button is
        // the only native control.
        super(context, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);

        mCallbackListener = payResultCallback;
        mContext = context;

        try {
            // SkuId is read before PurchaseUrl, so a missing URL still yields a failure report
            // carrying the SkuId.
            JSONObject jsonObject = new JSONObject(orderInfo);

            if (jsonObject.has("SkuId")) {
                mProductId = jsonObject.getString("SkuId");
            }

            mUrl = jsonObject.getString("PurchaseUrl");

            if (jsonObject.has("PurchaseSuccessUrlTag")) {
                mPSuccessTag = jsonObject.getString("PurchaseSuccessUrlTag");
            }

            if (jsonObject.has("CloseWebViewUrlTag")) {
                mCloseWebViewTag = jsonObject.getString("CloseWebViewUrlTag");
            }

            if (jsonObject.has("VisibleCloseButton")) {
                mShowCloseButton = jsonObject.getBoolean("VisibleCloseButton");
            }

            if (jsonObject.has("OptionWebViewSetting")) {
                mEnableWebViewExtensionSetting = jsonObject.getBoolean("OptionWebViewSetting");
            }

            if (jsonObject.has("OptionOverrideUrl")) {
                JSONArray optionOverrideUrlArray = jsonObject.getJSONArray("OptionOverrideUrl");
                List<String> tmpUrlList = new ArrayList<>();
                for (int i = 0; i < optionOverrideUrlArray.length(); i++) {
                    tmpUrlList.add(optionOverrideUrlArray.getString(i));
                }
            }
        } catch (JSONException e) {
            // Reported from inside the constructor, before the dialog is shown. The inner code is
            // -1 and the whole order string goes into the message.
            OnWPFailed(EnumWpErrorCode.JsonDataError, -1, "JSONException:" + orderInfo);
            dismissDialogInSafe();
        }
    }

    /**
     * Dismisses only while the dialog is showing and swallows any exception from dismiss. This
     * lets the close button, the success tag and the close tag all call it, even after the dialog
     * is already gone.
     */
    private void dismissDialogInSafe() {
        if (isShowing()) {
            try {
                dismiss();
            } catch (Exception e) {
                // 忽略
            }
        }
    }

    /**
     * Maps a WebViewClient SAFE_BROWSING_THREAT_* constant to a Chinese label for the failure
     * message. An unknown value yields a label ending in the raw number.
     */
    private String getSafeBrowsingThreatDescription(int threatType) {
        switch (threatType) {
            case WebViewClient.SAFE_BROWSING_THREAT_MALWARE:
                return "恶意软件";
            case WebViewClient.SAFE_BROWSING_THREAT_PHISHING:
                return "钓鱼网站";
            case WebViewClient.SAFE_BROWSING_THREAT_UNWANTED_SOFTWARE:
                return "不需要的软件";
            case WebViewClient.SAFE_BROWSING_THREAT_BILLING:
                return "计费欺诈";
            default:
                return "未识别的威胁类型: " + threatType;
        }
    }

    /**
     * Only the primary error is described; other errors the SslError may also hold are not
     * reported.
     */
    private String getSslErrorDescription(SslError error) {
        switch (error.getPrimaryError()) {
            case SslError.SSL_DATE_INVALID:
                return "证书日期无效";
            case SslError.SSL_EXPIRED:
                return "证书已过期";
            case SslError.SSL_IDMISMATCH:
                return "证书域名不匹配";
            case SslError.SSL_INVALID:
                return "证书无效";
            case SslError.SSL_NOTYETVALID:
                return "证书尚未生效";
            case SslError.SSL_UNTRUSTED:
                return "证书不受信任";
            default:
                return "未知SSL错误";
        }
    }

    private void handleClientCertRequest(ClientCertRequest request) {
        try {
            // 不提供客户端证书继续请求，失败则取消
            request.proceed(null, null);
        } catch (Exception e) {
            request.cancel();
        }
    }

    /**
     * Must run after mWebView and mLoadingProgressBar are bound in onCreate, because the page
     * callbacks use both.
     */
    private void initWebViewClient() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The bar is hidden on every finish and shown on every start, so a redirect chain
                // makes it flicker once per page.
                mLoadingProgressBar.setVisibility(View.GONE);

                if (WebP.DebugMode) {
                    VWPLog.d("onPageFinished: " + url);
                }

                mCallbackListener.OnPageFinished(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                mLoadingProgressBar.setVisibility(View.VISIBLE);

                if (WebP.DebugMode) {
                    VWPLog.d("onPageStarted-mPSuccessTag:" + mPSuccessTag);
                    VWPLog.d("onPageStarted:" + url);
                }

                // OnPageStarted is sent before the success check, so the listener always sees the
                // page start before any OnWPSucceeded for it.
                mCallbackListener.OnPageStarted(url);

                // Example: a path "/zh-CN/App/OrderDetail/" is trimmed and lowercased to
                // "zh-cn/app/orderdetail". A tag "orderDetail" becomes "orderdetail" and matches.
                // getPath excludes the query and fragment, so a tag that appears only there never
                // matches.
                if (mPSuccessTag != null && !mPSuccessTag.isEmpty()) {
                    Uri uri = Uri.parse(url);
                    String urlPath = uri.getPath();
                    if (urlPath != null) {
                        /*
                         * 对uri.getPath进行了格式化处理
                         * example:
                         * 匹配"/zh-CN/app/xxx/orderDetail"
                         * 匹配"zh-CN/app/xxx/orderDetail"
                         * 匹配"zh-CN/app/xxx/orderDetail/"
                         */
                        urlPath = urlPath.replaceAll("^/+|/+$", "").toLowerCase();
                        if (WebP.DebugMode) {
                            VWPLog.d("onPageStarted urlPath:" + urlPath);
                        }
                        // This is a substring test, so a short tag such as "order" also matches
                        // paths like "myorders".
                        boolean mWPSuccessTagFound = urlPath.contains(mPSuccessTag.toLowerCase());
                        if (WebP.DebugMode) {
                            VWPLog.d("onPageStarted mWPSuccessTag-->Close:" + mWPSuccessTagFound);
                        }
                        // Success is reported before dismissal, so the listener receives
                        // OnWPSucceeded even if the dismiss fails.
                        if (mWPSuccessTagFound) {
                            OnUntrustedWPSucceeded();
                            dismissDialogInSafe();
                        }
                    }
                }
            }

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                // no super call: its default cancels the request that handleClientCertRequest answers
                handleClientCertRequest(request);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Every error is logged, subresources included. The inner code is the
                // WebViewClient ERROR_* value, which is negative, for example ERROR_HOST_LOOKUP.
                VWPLog.e("onReceivedError: " + error.getErrorCode() + " " + error.getDescription());
                // a failed subresource (an icon, a tracker) does not fail the payment page
                if (request.isForMainFrame()) OnWPFailed(EnumWpErrorCode.NetWorkError, error.getErrorCode(), error.getDescription().toString());
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                // Called for responses with a status of 400 or above. For example, a 404 on the
                // page itself gives InnerErrorCode 404 and message "HttpError".
                int statusCode = errorResponse.getStatusCode();
                VWPLog.e("HTTP Error: " + statusCode + " URL: " + request.getUrl().toString());

                // 处理常见HTTP错误状态码 (of the page itself, not of its subresources)
                if (request.isForMainFrame()) OnWPFailed(EnumWpErrorCode.NetWorkError, statusCode, "HttpError");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The super call keeps the default behaviour, which cancels the load. The failure
                // is reported with the SslError primary-error constant as the inner code.
                super.onReceivedSslError(view, handler, error);

                String sslError = WebViewDialog.this.getSslErrorDescription(error);
                VWPLog.e("SslError: " + error.getPrimaryError() + " " + sslError);
                WebViewDialog.this.OnWPFailed(EnumWpErrorCode.SslError, error.getPrimaryError(), sslError);
            }

            @Override
            public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
                // The super call keeps the default safe-browsing interstitial; the failure is
                // reported as well, with the threat type as the inner code.
                super.onSafeBrowsingHit(view, request, threatType, callback);

                VWPLog.e("安全威胁: " + threatType + " URL: " + request.getUrl());
                String safeErrorDescription = WebViewDialog.this.getSafeBrowsingThreatDescription(threatType);
                WebViewDialog.this.OnWPFailed(EnumWpErrorCode.SafeBrowsingThreatError, threatType, "SafeError:" + safeErrorDescription);
            }

            // Checks run in a fixed order: a null URL loads normally, a close-tag prefix closes
            // the dialog and cancels the load, and scheme handling comes next. The super call
            // returns false, so the WebView loads whatever is left.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (WebP.DebugMode) {
                    VWPLog.d("shouldOverrideUrlLoading url:" + url);
                }

                // Handle custom scheme or tracking URLs

                if (url == null) {
                    return false;
                }

                // This runs before scheme handling, so a close tag with a custom scheme closes the
                // dialog instead of reaching startUrl.
                if (mCloseWebViewTag != null && !mCloseWebViewTag.isEmpty() && url.startsWith(mCloseWebViewTag)) {
                    if (WebP.DebugMode) {
                        VWPLog.d("close webView:" + mCloseWebViewTag);
                    }
                    WebViewDialog.this.dismissDialogInSafe();
                    return true;
                }

                // The inner method never returns null, so unboxing here cannot throw.
                Boolean result = WebViewDialog.this.shouldOverrideUrlLoadingInner(view, url);
                if (result) {
                    return true;
                }

                // call super default implements.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }


    /**
     * Returns true when the URL was handed off, or when its intent launch failed and the load must
     * stop. Returns false to let the WebView load it. Empty, http and https URLs return false.
     * Inner codes mark the failures: -1 for a failed launch with no fallback, -2 for a null
     * Intent, -3 for a parse error and -4 for an invalid URL.
     */
    private Boolean shouldOverrideUrlLoadingInner(WebView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // If url is invalid
            if (uri == null) {
                VWPLog.e("Error InvalidUrl:" + url);
                OnWPFailed(EnumWpErrorCode.OpenExternalAppError, -4, "InvalidUrl:[" + url + "]");
                return false;
            }

            // only if scheme is `intent`
            String scheme = uri.getScheme();
            if ("intent".equals(scheme)) {
                try {
                    // URI_INTENT_SCHEME parses the "intent:" form, including its action, package
                    // and extras, into an Intent.
                    Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
                    if (intent != null) {
                        // Adding BROWSABLE and clearing the component limits the launch to
                        // activities that accept browser links, so the page cannot name an
                        // explicit component. The selector gets the same treatment because, when
                        // present, it is used for resolution in its place.
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        Intent selector = intent.getSelector();
                        if (selector != null) {
                            selector.addCategory(Intent.CATEGORY_BROWSABLE);
                            selector.setComponent(null);
                        }

                        try {
                            // Sent before the launch, so the listener hears of the attempt even
                            // when startActivity then throws.
                            mCallbackListener.OnStartExternalApp(url);
                            mContext.startActivity(intent);
                            return true;
                        } catch (Exception e) {
                            // The fallback comes from the intent URI's browser_fallback_url string
                            // extra. A market URL opens the store, and any other URL loads in this
                            // same WebView.
                            String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                            if (!TextUtils.isEmpty(fallbackUrl)) {
                                mCallbackListener.OnStartExternalApp("OpenFallbackUrl:" + fallbackUrl);
                                if (fallbackUrl.startsWith("market://")) {
                                    startAppMarketWithUrl(mContext, fallbackUrl);
                                } else {
                                    view.loadUrl(fallbackUrl);
                                }
                                return true;
                            }
                            VWPLog.e("Exception", e);
                            OnWPFailed(EnumWpErrorCode.OpenExternalAppError, -1, "startActivity[" + url + "] Exception:" + e.toString());
                            // Returns true even on failure, so the WebView does not try to load
                            // the raw intent URL as a page.
                            return true;
                        }
                    } else {
                        VWPLog.e("Error Url-Intent is null:" + url);
                        // After reporting -2, execution continues to the non-HTTP check, and
                        // because "intent" is not in HTTP_SCHEMES the URL still goes to startUrl.
                        // The -3 path below does the same.
                        OnWPFailed(EnumWpErrorCode.OpenExternalAppError, -2, "Url-Intent is null");
                    }
                } catch (Exception e) {
                    VWPLog.e("Exception", e);
                    OnWPFailed(EnumWpErrorCode.OpenExternalAppError, -3, "InvalidUrl:[" + url + "] Exception:" + e.toString());
                }
            }

            // Navigate to default browser if scheme is not valid
            if (!HTTP_SCHEMES.contains(scheme)) {
                // Returning true cancels the WebView load whether or not an app accepted the URL.
                startUrl(mContext, url, true);
                return true;
            }
        }
        return false;

    }

    private void startAppMarketWithUrl(Context context, String marketUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Reported only after startActivity returns without throwing.
            mCallbackListener.OnStartExternalApp("OpenedAppMarket:" + marketUrl);
        } catch (Exception exception) {
            try {
                // 如果失败，尝试在Google Play商店中打开指定页面
                startUrl(context, marketUrl.replace("market://details?id=", "https://play.google.com/store/apps/details?id="), true);
            } catch (Exception e) {
                OnWPFailed(EnumWpErrorCode.OpenExternalAppError, -1, "OpenAppMarketError[" + marketUrl + "] Exception:" + exception.toString());
            }
        }
    }

    /**
     * Reports the attempt, launches ACTION_VIEW, then reports success. A launch failure, such as
     * no app handling the URL, is swallowed. In that case the only trace is a "startUrl:" message
     * with no matching "Started Success:".
     */
    private void startUrl(Context context, String url, boolean useNewTask) {
        // 当传入的 context 为空，或者 url 为空时，直接返回，不执行任何操作
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            mCallbackListener.OnStartExternalApp("startUrl:" + url);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // 如果需要在新任务中启动 Activity，添加 FLAG_ACTIVITY_NEW_TASK 标志
            if (useNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // 尝试启动能够处理该 Intent 的 Activity
            context.startActivity(intent);
            mCallbackListener.OnStartExternalApp("Started Success:" + url);
        } catch (Exception ignored) {
        }
    }

    /**
     * Success here is inferred only from the URL path. The listener receives a JSON object holding
     * SkuId and PurchaseTime in epoch milliseconds.
     */
    void OnUntrustedWPSucceeded() {
        if (WebP.DebugMode) {
            VWPLog.d("OnUntrustedWPSucceeded-Untrusted");
        }

        JSONObject orderInfo = new JSONObject();

        try {
            JSONObject vPayOrderInfo = new JSONObject();
            // Putting a null value removes the key, so when the order had no SkuId the JSON holds
            // only PurchaseTime.
            vPayOrderInfo.put("SkuId", mProductId);
            vPayOrderInfo.put("PurchaseTime", System.currentTimeMillis());

            orderInfo.put("VPayOrder", vPayOrderInfo);

            mCallbackListener.OnWPSucceeded(vPayOrderInfo.toString());
        } catch (JSONException ignored) {
        }
    }

    /**
     * Builds a JSON object with ErrorCode, InnerErrorCode and, when not null, ErrorMessage and
     * SkuId. For example, the close button gives UserCanceled's value, InnerErrorCode -1 and
     * ErrorMessage "click close".
     */
    void OnWPFailed(EnumWpErrorCode errorCode, int platformErrorCode, String message) {
        if (WebP.DebugMode) {
            VWPLog.d("OnWPFailed errorCode:" + platformErrorCode + " errorMessage:" + message);
        }

        JSONObject error = new JSONObject();
        try {
            error.put("ErrorCode", errorCode.Value());
            error.put("InnerErrorCode", platformErrorCode);
            if (message != null) {
                error.put("ErrorMessage", message);
            }
            if (mProductId != null) {
                error.put("SkuId", mProductId);
            }
        } catch (JSONException ignored) {
        }

        // The listener is always called; if a put threw, it gets whatever keys were already added.
        mCallbackListener.OnWPFailed(error.toString());
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 确保在Android 11及以上版本中隐藏系统导航栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController insetsController = getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.hide(WindowInsets.Type.systemBars());
                // A swipe from the screen edge shows the bars briefly, and they hide again
                // afterwards. Below Android 11 the bars are left to the theme.
                insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            }
        }
    }

    /**
     * Runs on the first show(). The client and settings are installed before loadUrl, so they
     * apply to the first page load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置内容视图
        setContentView(R.layout.webview_dialog);

        // 初始化UI组件
        mWebView = findViewById(R.id.webview);
        mLoadingProgressBar = findViewById(R.id.progressBar);
        ImageButton closeButton = findViewById(R.id.btn_close);

        // 关闭按钮的点击事件监听器
        closeButton.setOnClickListener(v -> {
            // Cancellation is reported before the dialog closes, with inner code -1.
            OnWPFailed(EnumWpErrorCode.UserCanceled, -1, "click close");
            dismissDialogInSafe();
        });

        // 根据设置决定是否显示关闭按钮
        if (mShowCloseButton) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }

        // 初始化WebView客户端和设置
        initWebViewClient();

        // WebView的设置配置
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 启用JavaScript
        webSettings.setDomStorageEnabled(true); // 启用DOM存储
        webSettings.setDefaultTextEncodingName("utf-8"); // 设置默认文本编码
        webSettings.setDatabaseEnabled(true); // 启用数据库存储
        // A fixed 100 percent stops the system font-size setting from resizing page text.
        webSettings.setTextZoom(100); // 设置文本缩放百分比
        webSettings.setUseWideViewPort(true); // 优化宽视图
        webSettings.setLoadWithOverviewMode(true); // 启用允许与目标网站相同宽度比例加载

        try {
            // 移除JavaScript接口以增加安全性
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        } catch (Exception ignored) {
            // 忽略移除接口的异常
        }

        // 如果启用了WebView扩展设置
        if (mEnableWebViewExtensionSetting) {
            webSettings.setSupportMultipleWindows(true); // 支持多窗口
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JavaScript自动打开窗口

            webSettings.setBuiltInZoomControls(true); // 启用内置的缩放机制
            webSettings.setSupportZoom(true); // 支持缩放
            webSettings.setDisplayZoomControls(false); // 不显示缩放按钮
            webSettings.setSaveFormData(true); // 保存表单数据

            webSettings.setAllowFileAccess(false); // the pay page is remote: its scripts read no local file

            // 设置安全内容和跨源内容的策略
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // NEVER_ALLOW blocks http subresources on an https page instead of loading them.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                // 设置Cookies接受策略
                CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
                // file URLs get no access to other origins
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }

            // 针对缓存模式的设置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                WebView.enableSlowWholeDocumentDraw();
            }
        }

        // 最后，加载初始URL
        mWebView.loadUrl(mUrl);
    }
}
