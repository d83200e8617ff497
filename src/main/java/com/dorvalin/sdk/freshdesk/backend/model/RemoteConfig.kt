/*
 * Gson-mapped root of the remote config; androidSettings is read from the
 * androidPushNotificationSettings JSON key.
 */
package com.dorvalin.sdk.freshdesk.backend.model

import com.google.gson.annotations.SerializedName

data class RemoteConfig(
    val sdkId: String,
    val webChatConfig: WebChatConfig,
    @SerializedName("androidPushNotificationSettings")
    val androidSettings: AndroidSettings
)
