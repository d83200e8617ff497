/*
 * Carries a lowercased platform name, a custom header string and device metadata.
 */
package com.dorvalin.sdk.freshdesk.data

data class SDKEnvironment(
    val platform: String = "Android".lowercase(),
    val mobileSDKCustomHeader: String,
    val deviceMeta: DeviceMeta,
) : JsonSerializable()
