/*
 * Holds the device ID string returned for a registered device.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class RegisterDeviceResponse(val deviceId: String)
