/*
 * Reads and switches the app's locale through Android resource configurations; the JvmName
 * annotation sets the Java class name LocaleUtilsKt that Java callers use for these functions.
 */
@file:JvmName("LocaleUtilsKt")

package com.dorvalin.sdk.freshdesk.utils

import android.content.Context
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import timber.log.Timber
import java.util.Locale

internal fun changeLocale(context: Context, lang: String) {
    // Also replaces the JVM default locale, which affects formatting across the whole process.
    val locale = Locale(lang)
    Locale.setDefault(locale)

    val applicationContext = context.applicationContext
    val config = applicationContext.resources.configuration
    config.setLocale(locale)
    applicationContext.createConfigurationContext(config)

    val baseConfig = context.resources.configuration
    baseConfig.setLocale(locale)
    // updateConfiguration changes this context's resources in place, so strings looked up through
    // them afterwards come in the new language.
    context.resources.updateConfiguration(baseConfig, context.resources.displayMetrics)
}

/**
 * Falls back to Locale.getDefault() when the application context is null or reading the
 * configuration throws.
 */
internal fun getLocale(context: Context): Locale {
    var locale: Locale? = null

    val applicationContext = context.applicationContext
    try {
        if (applicationContext != null) {
            // Index 0 is the primary locale of the configuration's list.
            locale = applicationContext.resources.configuration.locales[0]
        }
    } catch (e: Exception) {
        Timber.logErrorForest("FreshdeskSDK", e.message ?: "")
    }
    return locale ?: Locale.getDefault()
}
