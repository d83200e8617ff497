package com.dorvalin.sdk.freshdesk.ui

import android.content.Context
import android.content.Intent
import android.webkit.DownloadListener
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorvalin.sdk.freshdesk.utils.openUrl
import com.dorvalin.sdk.freshdesk.utils.tryStartIntent

internal open class FWWebViewClient(val context: Context) : WebViewClient(), DownloadListener {
    /**
     * Does nothing here; SDKWebView installs its own download listener.
     */
    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long,
    ) {

    }

    /**
     * mailto links become an email intent; every other URL goes to openUrl, and the helper's
     * result decides whether the WebView skips loading it.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()

        return when {
            url.startsWith("mailto:") -> {
                val intent = createEmailIntent(url)
                context.tryStartIntent(intent)
            }

            else -> context.openUrl(url)

        }
    }

    fun createEmailIntent(url: String): Intent {
        val emailAddress = url.substring(7) // Strip the "mailto:"
        return Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))
            // Required because context need not be an Activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            type = "message/rfc822"
        }
    }
}
