/*
 * Maps the JSON key androidPushNotificationEnabled onto a shorter property name.
 */
package com.dorvalin.sdk.freshdesk.backend.model

import com.google.gson.annotations.SerializedName

data class AndroidSettings(
    @SerializedName("androidPushNotificationEnabled")
    val notificationsEnabled: Boolean
)
