/*
 * Builds the user agent: the SDK name and version, then the platform, OS release, device model,
 * app version name and package name, in parentheses and separated by semicolons.
 */
package com.dorvalin.sdk.freshdesk.utils

import android.content.Context
import com.dorvalin.sdk.freshdesk.HostPlatform

object MobileSdkHeaderUtils {
    fun getUserAgent(context: Context): String {
        return "FreshdeskSDK/2.2.3 " +
                "(${HostPlatform.get().value}; " +
                "${android.os.Build.VERSION.RELEASE}; " +
                "${android.os.Build.MODEL}; " +
                "${AppInfoUtils.getVersionName(context)}; " +
                "${context.packageName})"
    }
}
