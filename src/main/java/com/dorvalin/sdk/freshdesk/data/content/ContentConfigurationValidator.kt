/*
 * Checks a parsed ContentConfiguration for non-fatal problems in its header reply-time texts and
 * returns them as readable warning strings; nothing is thrown. logContentConfigurationWarnings
 * calls the collector and passes each warning to a debug log. The collector uses
 * isEffectivelyEmpty and collectTimePlaceholderWarnings for the online minutes and hours
 * templates. Any null section is skipped, so a config with no headers yields an empty list.
 */
package com.dorvalin.sdk.freshdesk.data.content

// Imported under another name so the call is not resolved to Timber's own member `d`.
import com.dorvalin.sdk.freshdesk.extensions.d as logD
import timber.log.Timber

/**
 * Collects non-fatal [ContentConfiguration] consistency warnings, such as blank templates or
 * templates missing the `{{time}}` placeholder.
 */
fun collectContentConfigurationWarnings(configuration: ContentConfiguration): List<String> {
    val warnings = mutableListOf<String>()

    // When headers is null the list stays empty.
    configuration.headers?.let { headers ->
        if (headers.typicallyRepliesFewMinsFallback?.isBlank() == true) {
            warnings += "typically_replies_few_mins_fallback is blank"
        }
        headers.channelResponse?.online?.let { online ->
            val hasDefault = !online.default.isNullOrBlank()
            val hasMinutes = !isEffectivelyEmpty(online.minutes)
            val hasHours = !isEffectivelyEmpty(online.hours)
            if (!hasDefault && !hasMinutes && !hasHours) {
                warnings += "channel_response.online has no default, minutes, or hours templates"
            }
            online.minutes?.let {
                // This runs apart from the emptiness check, and blank pieces produce no
                // placeholder warning.
                collectTimePlaceholderWarnings(
                    templates = it,
                    prefix = "channel_response.online.minutes",
                    into = warnings,
                )
            }
            online.hours?.let {
                collectTimePlaceholderWarnings(
                    templates = it,
                    prefix = "channel_response.online.hours",
                    into = warnings,
                )
            }
        }
    }

    return warnings
}

private fun collectTimePlaceholderWarnings(
    templates: TimeUnitTemplates,
    prefix: String,
    into: MutableList<String>,
) {
    // Pieces are checked in order: one, then more. The name forms the key, e.g.
    // "channel_response.online.minutes.one is set but missing {{time}} placeholder".
    val pieces = listOf("one" to templates.one, "more" to templates.more)
    for ((name, template) in pieces) {
        if (template.isNullOrBlank()) continue
        // A non-blank template is expected to contain the `{{time}}` placeholder.
        if (!template.contains(TIME_PLACEHOLDER)) {
            into += "$prefix.$name is set but missing $TIME_PLACEHOLDER placeholder"
        }
    }
}

/**
 * True for a null value, or when both one and more are null or blank.
 */
private fun isEffectivelyEmpty(templates: TimeUnitTemplates?): Boolean =
    templates == null || (templates.one.isNullOrBlank() && templates.more.isNullOrBlank())

/**
 * Logs each warning under the FreshdeskSDK tag; an empty list logs nothing.
 */
fun logContentConfigurationWarnings(configuration: ContentConfiguration) {
    val warnings = collectContentConfigurationWarnings(configuration)
    for (warning in warnings) {
        Timber.logD("FreshdeskSDK", "ContentConfiguration: $warning")
    }
}

/**
 * Matched as an exact, case-sensitive substring.
 */
private const val TIME_PLACEHOLDER = "{{time}}"
