/*
 * Wraps a single non-null deviceId string; equality compares that one field.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class UnRegisterDevicePayload(val deviceId: String)
