/*
 * Builds the string maps used as sampling metadata: device info extended with the SDK host, and
 * the web chat account and product ids taken from the remote configuration.
 */
package com.dorvalin.sdk.freshdesk.logging

import android.content.Context

import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import com.dorvalin.sdk.freshdesk.utils.DeviceInfoUtils

object LogSessionMetaUtils {
    const val SDK_HOST_KEY = "sdk_host"
    const val ACCOUNT_ID_KEY = "account_id"
    const val PRODUCT_ID_KEY = "product_id"

    fun buildDeviceMeta(context: Context, sdkConfig: SDKConfig): Map<String, String> {
        // Copies into a mutable map so the host can be added; an sdk_host key already present in
        // the device info is overwritten.
        val meta = DeviceInfoUtils.getDeviceInfo(context).toMutableMap()
        meta[SDK_HOST_KEY] = sdkConfig.host
        return meta
    }

    fun buildWebChatMeta(remoteConfig: RemoteConfig): Map<String, String> {
        val webChatConfig = remoteConfig.webChatConfig
        return mapOf(
            ACCOUNT_ID_KEY to webChatConfig.accountId.toString(),
            PRODUCT_ID_KEY to webChatConfig.productId.toString(),
        )
    }
}
