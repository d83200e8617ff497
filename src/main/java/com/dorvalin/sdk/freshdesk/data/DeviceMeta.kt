/*
 * Describes the device and app versions; OS fields default from android.os.Build, falling back to
 * Unknown.
 */
package com.dorvalin.sdk.freshdesk.data

import android.os.Build

/**
 * Only appVersion and sdkVersion must be supplied.
 */
data class DeviceMeta(
    val os: String = "Android",
    val osVersion: String = Build.VERSION.RELEASE ?: "Unknown",
    val deviceModel: String = Build.MODEL ?: "Unknown",
    val manufacturer: String = Build.MANUFACTURER ?: "Unknown",
    val appVersion: String,
    val sdkVersion: String,
) : JsonSerializable()
