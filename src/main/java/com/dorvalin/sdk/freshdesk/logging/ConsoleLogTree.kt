/*
 * Timber debug tree that prints to the platform log only when SDKConfig.debugMode is true and the
 * tag is exactly "FreshdeskSDK"; isLoggable and log each check both conditions.
 */
package com.dorvalin.sdk.freshdesk.logging

import com.dorvalin.sdk.freshdesk.data.SDKConfig

import javax.inject.Inject
import javax.inject.Singleton

import timber.log.Timber

/**
 * Tree for logging on console, active only in debug mode.
 */
@Singleton
class ConsoleLogTree @Inject constructor(private val sdkConfig: SDKConfig) : Timber.DebugTree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean {
        return sdkConfig.debugMode && tag == "FreshdeskSDK"
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (sdkConfig.debugMode && tag == "FreshdeskSDK") {
            super.log(priority, "FreshdeskSDK", message, t)
        }
    }
}
