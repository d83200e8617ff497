/*
 * Builds the WebWidgetConfig sent to the web widget from three sources: the current SDKConfig, the
 * RemoteConfig returned by the lambda, and an SDK environment. The environment is computed once at
 * construction from the app's package info and user agent. sdkConfig can be swapped with
 * updateSdkConfig. Each getWidgetConfig call reads whichever sdkConfig is current and invokes
 * remoteConfigProvider again.
 */
package com.dorvalin.sdk.freshdesk.data

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.dorvalin.sdk.freshdesk.BuildConfig
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.data.content.toWireContentMap
import com.dorvalin.sdk.freshdesk.utils.MobileSdkHeaderUtils
import com.google.gson.Gson
import javax.inject.Inject

class WidgetConfigProvider @Inject constructor(
    context: Context,
    sdkConfig: SDKConfig,
    private val remoteConfigProvider: () -> RemoteConfig,
    private val gson: Gson
) {
    var sdkConfig: SDKConfig = sdkConfig

    /**
     * If the package lookup fails, this is null and appVersion below becomes "Unknown".
     */
    private val packageInfo: PackageInfo? = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    private val sdkEnvironment = SDKEnvironment(
        mobileSDKCustomHeader = MobileSdkHeaderUtils.getUserAgent(context),
        deviceMeta = DeviceMeta(
            appVersion = packageInfo?.versionName ?: "Unknown",
            sdkVersion = BuildConfig.VERSION_NAME
        )
    )

    fun getWidgetConfig(): WebWidgetConfig {
        val headerProps: MutableMap<String, Any> = hashMapOf()
        headerProps.putAll(sdkConfig.headerProps)
        // This is set after the caller's headers are copied, so it always overrides any
        // hideChatButton value the caller supplied.
        headerProps["hideChatButton"] = true
        // When no contentConfiguration is set, the widget gets an empty map instead of null.
        val contentConfiguration = sdkConfig.contentConfiguration?.toWireContentMap(gson).orEmpty()
        return WebWidgetConfig(
            host = sdkConfig.host,
            widgetId = remoteConfigProvider.invoke().webChatConfig.webchatId,
            token = sdkConfig.token,
            jwtAuthToken = sdkConfig.jwt,
            contactProperties = ContactProperties(
                language = sdkConfig.locale
            ),
            config = WebWidgetConfig.Config(
                content = contentConfiguration,
                headerProperty = headerProps
            ),
            sdkEnvironment = sdkEnvironment
        )
    }

    /**
     * Only later getWidgetConfig calls see the new config; configs already returned keep the old
     * values.
     */
    fun updateSdkConfig(newConfig: SDKConfig) {
        sdkConfig = newConfig
    }
}
