package com.dorvalin.sdk.freshdesk.notification

import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dorvalin.sdk.freshdesk.R
import com.dorvalin.sdk.freshdesk.data.JsonSerializable

/**
 * Exposes configuration for notifications
 * @param soundEnabled - whether sound is enabled for notifications
 * @param smallIconResId - Icon seen on the status bar when notification arrives
 * @param largeIconResId - Large icon shown in the notification
 * @param priority - notification priority, applied on API 26 and below
 * @param importance - importance of the notification channel
 */
data class NotificationConfig(
    val soundEnabled: Boolean = true,
    @DrawableRes val smallIconResId: Int = R.drawable.ic_launcher_foreground,
    @DrawableRes val largeIconResId: Int = R.drawable.ic_launcher_foreground,
    val priority: Int = NotificationCompat.PRIORITY_HIGH,
    val importance: Int = NotificationManagerCompat.IMPORTANCE_HIGH
) : JsonSerializable(){
    /**
     * Built once on first use and shared. It is the fallback when no config is stored or the
     * stored one cannot be parsed, so its values are what users get out of the box.
     */
    companion object {
        val default by lazy { NotificationConfig() }
    }
}
