/*
 * A full-screen, light-themed Dialog that holds only a WebView. onCreate sets the stored title,
 * fills the window with a new WebView and loads the stored URL.
 */
package com.obsatix.notifylib;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page (a privacy or agreement text) inside the app; back closes it.
 */
public class InAppWebDialog extends Dialog {
    private final String mUrl;
    private final String mTitle;

    public InAppWebDialog(Context context, String url, String title) {
        super(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        mUrl = url;
        mTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mTitle);
        WebView webView = new WebView(getContext());
        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl(mUrl);
    }
}
