/*
 * Reads the host app's own package data from PackageManager: version code, version name, launcher
 * activity and label. getVersionCode and getVersionName call getPackageInfo. That method gets the
 * manager through getPackageManagerOrNull, reads the package name from applicationInfo, and lets
 * getPackageInfoCompat choose the overload for the running API level. A failed lookup becomes null
 * there, which the two callers turn into -1 or "unknown".
 */
package com.dorvalin.sdk.freshdesk.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import timber.log.Timber

object AppInfoUtils {
    fun getVersionCode(context: Context): Int {
        return getPackageInfo(context)?.run {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                // longVersionCode holds versionCodeMajor in its upper 32 bits, so toInt keeps only
                // the lower 32 bits, which are the plain versionCode.
                longVersionCode.toInt()
            } else {
                @Suppress("DEPRECATION")
                versionCode
            }
        } ?: -1
    }

    fun getVersionName(context: Context): String {
        return getPackageInfo(context)?.versionName ?: "unknown"
    }

    fun getLauncherActivityName(context: Context): String? {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setPackage(context.packageName)

        val pm = context.packageManager
        val list = pm.queryIntentActivities(intent, 0)
        // If several launcher activities match, only the first result is used. If none match, the
        // result is null.
        val resolveInfo = list.firstOrNull()
        return resolveInfo?.activityInfo?.name
    }

    fun getPackageManagerOrNull(context: Context): PackageManager? {
        return try {
            context.packageManager
        } catch (e: Exception) {
            Log.e("getPackageManager", e.message ?: "")
            null
        }
    }

    fun getPackageName(context: Context): String {
        return context.applicationInfo.packageName ?: ""
    }

    fun getPackageInfo(context: Context, flags: Int = 0): PackageInfo? {
        return try {
            getPackageManagerOrNull(context)?.run {
                val name = getPackageName(context)
                // An empty package name skips the lookup and yields null.
                if (name.isNotEmpty()) {
                    getPackageInfoCompat(this, name, flags)
                } else {
                    null
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("getPackageInfo", e.message ?: "")
            null
        }
    }

    fun getPackageInfoCompat(
        packageManager: PackageManager,
        packageName: String,
        flags: Int
    ): PackageInfo? {
        // On API 33 and higher the int flags are wrapped in PackageInfoFlags. Older releases take
        // the int overload.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(flags.toLong()))
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, flags)
        }
    }

    fun getAppName(appContext: Context): String = try {
        appContext.packageManager.getApplicationLabel(appContext.applicationInfo).toString()
    } catch (e: Exception) {
        Timber.e("getAppName failed: " + e.stackTraceToString())
        ""
    }
}
