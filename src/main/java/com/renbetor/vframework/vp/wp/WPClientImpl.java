/*
 * Process-wide singleton that opens a WebViewDialog for an order and routes the dialog's events
 * through one shared NativeStoreCallbackListener. The constructor copies the debug flag into
 * WebP.DebugMode, which the dialog reads before its debug logging.
 */
package com.renbetor.vframework.vp.wp;

import android.app.Activity;
import android.app.Dialog;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class WPClientImpl {
    private static volatile WPClientImpl INSTANCE = null;
    @NonNull private static NativeStoreCallbackListener sCallbackListener = new NativeStoreCallbackListener();
    @NonNull private Activity mActivity;
    private final boolean mDebug;

    private WPClientImpl(@NonNull Activity context, boolean debug) {
        mActivity = context;
        mDebug = debug;
        WebP.DebugMode = debug;
    }

    /**
     * Uses double-checked locking on the volatile INSTANCE, so only one instance is ever created.
     * Later calls return it unchanged and ignore their arguments, so the first Activity and debug
     * flag stay in use.
     */
    @NonNull
    public static WPClientImpl Build(@NonNull Activity context, boolean debug) {
        if (INSTANCE == null) {
            synchronized (WPClientImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WPClientImpl(context, debug);
                }
            }
        }
        return INSTANCE;
    }

    @NonNull
    public NativeStoreCallbackListener getCallbackListener() {
        return sCallbackListener;
    }

    /**
     * Any exception while building or showing the dialog is only printed; no failure callback
     * reaches the listener from here. JSON errors are caught and reported inside the dialog's
     * constructor.
     */
    public void showWebView(@NonNull String orderInfo) {
        VWPLog.d("purchase --> orderInfo=" + orderInfo);

        try {
            // 创建并显示WebViewDialog
            Dialog webViewDialog = new WebViewDialog(
                    mActivity,
                    orderInfo,
                    sCallbackListener

            );
            // ADJUST_PAN keeps the window size and shifts the content so the focused input field
            // stays above the keyboard.
            webViewDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN); //键盘弹出时平移窗口
            webViewDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
