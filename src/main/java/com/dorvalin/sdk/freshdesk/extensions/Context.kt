/*
 * Context helpers for opening the SDK's web view screen and sending broadcasts through
 * LocalBroadcastManager.
 */
package com.dorvalin.sdk.freshdesk.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

internal fun Context.startWebViewActivity() {
    val intent = Intent(this, SDKWebViewActivity::class.java)
    // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
    // startActivity throws.
    if (this !is Activity) {
        // Assigned rather than or-ed in, but the intent was just created, so no earlier flag is
        // lost.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    this.startActivity(intent)
}

/**
 * Only receivers registered with LocalBroadcastManager inside this process get the intent.
 */
internal fun Context.sendLocalBroadcast(action: String, function: (Intent.() -> Unit)? = null) {
    val broadcastManager = LocalBroadcastManager.getInstance(this)
    val intent = Intent(action)
    // The optional builder adds data to the intent before it is sent.
    if (function != null) {
        intent.function()
    }
    broadcastManager.sendBroadcast(intent)
}
