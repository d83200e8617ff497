/*
 * Pairs a device token with device properties, which default to a map holding only deviceType set
 * to android.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class RegisterDevicePayload(
    val deviceToken: String,
    val deviceProperties: Map<String, Any> = mapOf("deviceType" to "android")
)
