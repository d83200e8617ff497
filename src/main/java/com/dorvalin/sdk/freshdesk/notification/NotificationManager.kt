/*
 * Builds and posts support-message notifications from push payloads, keeps one notification
 * channel, and registers or unregisters the device for pushes. The config is read from preferences
 * when the object is built, and `setConfig` can replace it later. `showNotification` takes a
 * payload through these steps: parse its "content" JSON, make sure the channel exists, build a
 * content intent for the topic, build the notification from the current config, then post it. The
 * device id in preferences is the registration state. An upload happens only while it is absent,
 * and unregistering clears it.
 */
package com.dorvalin.sdk.freshdesk.notification

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Icon
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.dorvalin.sdk.freshdesk.R
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository
import com.dorvalin.sdk.freshdesk.core.Scope
import com.dorvalin.sdk.freshdesk.extensions.logDebugForest
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.dorvalin.sdk.freshdesk.extensions.logInfoForest
import com.dorvalin.sdk.freshdesk.storage.Preferences
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity
import com.dorvalin.sdk.freshdesk.utils.AppInfoUtils
import com.dorvalin.sdk.freshdesk.utils.parseJsonToMap
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea
import com.google.gson.JsonParseException
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@CoversArea(CoverageArea.NOTIFICATION)
@Singleton
class NotificationManager @Inject constructor(
    private val context: Context,
    private val preferences: Preferences,
    private val sdkScope: Scope,
    private val freshdeskRepository: FreshdeskRepository
) {

    /**
     * The stored config is used when present. A null result or a JsonParseException falls back to
     * the default, while any other exception from `getObject` propagates out of construction.
     */
    private var config: NotificationConfig =
        try {
            preferences
                .getObject(
                    "pref_key_notif_config",
                    NotificationConfig::class.java
                )
                ?: NotificationConfig.default
        } catch (e: JsonParseException) {
            Timber.logDebugForest("FreshdeskSDK", e.toString())
            NotificationConfig.default
        }

    /**
     * This block reads `config.importance`, so it must stay below the `config` property, because
     * Kotlin runs initializers in declaration order.
     */
    init {
        createNotificationChannel()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun refreshNotificationChannel() {
        // Channels exist from API 26 on, so from there a deleted channel is recreated here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel()
        }
    }

    fun getSupportMessageTitle(): String {
        val template = context.getString(R.string.fd_sdk_support_message_title)
        // Every "{{app_name}}" occurrence is replaced. For example, a template of "Support for
        // {{app_name}}" with an app name of "MyApp" gives "Support for MyApp".
        return template.replace(oldValue = "{{app_name}}",newValue = AppInfoUtils.getAppName(context))
    }

    /**
     * Uploads the push token to the server if the device is not registered yet.
     */
    fun uploadPushTokenToServer() {
        // A stored device id means the device is already registered, so nothing is uploaded.
        val deviceId = preferences.getDeviceId()
        if (deviceId != null) {
            Timber.i("Device already registered with id: $deviceId")
            return
        }

        val storedPushToken = preferences.getPushToken()

        // Nothing is sent when getPushToken returns null. On success, the value returned by
        // registerDevice is stored through setDeviceId.
        storedPushToken?.let { pushToken ->
            sdkScope.launch {
                // This runs on `sdkScope`, so `uploadPushTokenToServer` returns before the outcome
                // is known. The device id is stored only inside `onSuccess`.
                freshdeskRepository.registerDevice(pushToken)
                    .onSuccess {
                        Timber.logInfoForest("FreshdeskSDK", "Uploaded FCM token to server successfully!")
                        preferences.setDeviceId(it)
                    }
                    .onFailure {
                        Timber.logErrorForest("FreshdeskSDK", "Failed to send push token to server!! : ${it.message}")
                    }
            }
        } ?: Timber.e("FCM Token is null")
    }

    /**
     * Replaces the notification config used for new notifications.
     */
    fun setConfig(config: NotificationConfig) {
        this.config = config
    }


    /**
     * The result is false when the "content" key is missing. It is true only when the parsed map's
     * "source" equals "freshdesk_user" exactly.
     */
    fun isFreshdeskUserMessage(messageData: Map<String, String>): Boolean {
        val systemMessageMap = messageData["content"]?.parseJsonToMap()
        return systemMessageMap?.get("source") == "freshdesk_user"
    }

    fun buildContentIntent(systemMessageMap: Map<String, String>?): PendingIntent {
        val intent = Intent(context, SDKWebViewActivity::class.java)
        // NEW_TASK lets the activity start from a non-Activity context. CLEAR_TOP with SINGLE_TOP
        // reuses an existing `SDKWebViewActivity` instead of stacking a new one.
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        if (systemMessageMap != null) {
            // When either key is missing, an empty string is passed, so the activity always
            // receives both extras while a map is present.
            intent.putExtra("topic_name", systemMessageMap["topic_name"] ?: "")
            intent.putExtra("topic_id", systemMessageMap["topic_id"] ?: "")
        }
        // The request code is the hash of the topic id, or of "0" when there is none. For example,
        // topic_id "42" gives 52*31+50 = 1662. Notifications for the same topic share one
        // PendingIntent, and FLAG_UPDATE_CURRENT overwrites its extras with the latest ones.
        val id = systemMessageMap?.get("topic_id") ?: "0"
        return PendingIntent.getActivity(
            context,
            id.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    fun showNotification(messageData: Map<String, String>) {
        Timber.logDebugForest("FreshdeskSDK", messageData.toString())
        val systemMessageMap = messageData["content"]?.parseJsonToMap()
        // This recreates the channel if the user or system deleted it since `init`.
        refreshNotificationChannel()
        // The id comes from the current time cut to an Int, so each call posts a separate
        // notification instead of replacing an earlier one. The id may be negative.
        buildNotification(
            systemMessageMap,
            buildContentIntent(systemMessageMap)
        ).run {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).notify(
                System.currentTimeMillis().toInt(),
                build()
            )
        }
    }

    fun createNotificationChannel() {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // The channel is created only when absent, so an importance from a later `setConfig` never
        // reaches an existing channel.
        if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            Timber.logDebugForest("FreshdeskSDK", "Creating Notification channel")

            notificationManager.createNotificationChannel(
                    NotificationChannel(
                        CHANNEL_ID,
                        CHANNEL_NAME,
                        config.importance
                    )
            )
        }
    }

    fun buildNotification(
        systemMessageMap: Map<String, String>?,
        pendingIntent: PendingIntent
    ): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(config.smallIconResId)
            .setLargeIcon(Icon.createWithResource(context, config.largeIconResId))
            .setContentTitle(systemMessageMap?.get("topic_name"))
            .setSubText(
                getSupportMessageTitle()
            )
            .setContentText(systemMessageMap?.get("body"))
            .setTicker(systemMessageMap?.get("body"))
            .setAutoCancel(true)
        // The comparison is inclusive, so API 26 also gets the priority. On newer versions, only
        // the channel importance applies.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            builder.setPriority(config.priority)
        }
        return builder.setContentIntent(pendingIntent)
    }

    fun cancelAllNotifications() {
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        // `cancelAll` removes every notification this app has posted, not only those built here.
        manager.cancelAll()
    }

    /**
     * Removes the device registration from the server, so that push notifications are no longer sent to the device
     * @param onResult - optional callback that reports status of operation.
     */
    fun unRegisterFromNotifications(
        onResult: ((status: Boolean) -> Unit)? = null,
    ) {
        // The device id is read inside the coroutine, and `onResult` is called from `sdkScope`,
        // not from the caller's thread.
        sdkScope.launch {
            val deviceId = preferences.getDeviceId()
            if (deviceId != null) {
                val result = freshdeskRepository.unregisterDevice(deviceId)
                // The stored value is cleared even when unregisterDevice fails. The callback still
                // reports that failure.
                preferences.setDeviceId(null)
                onResult?.invoke(result.isSuccess)
                return@launch
            }
            Timber.i("Device not registered for notifications.")
            // A device that was never registered is reported as a success.
            onResult?.invoke(true)
        }
    }

    companion object {
        /**
         * The channel id is the key `createNotificationChannel` looks up. Changing it makes a new
         * channel next to any old one.
         */
        private const val CHANNEL_ID = "fd_conv_notif_ch"
        private const val CHANNEL_NAME = "Conversations"
    }
}
