/*
 * Holds the settings an SDK session starts from (token, host, SDK ID, locale, optional JWT, header
 * map, host platform and content configuration), extends JsonSerializable, and acts as a sampling
 * rule.
 */
package com.dorvalin.sdk.freshdesk.data

import com.dorvalin.logging.sampling.SamplingRuleEvaluator
import com.dorvalin.sdk.freshdesk.HostPlatform
import com.dorvalin.sdk.freshdesk.data.content.ContentConfiguration
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea

/**
 * ruleId is fixed to "sdkConfig" unless given, and uniqueId copies sdkID by default.
 */
@CoversArea(value = [CoverageArea.CORE_API, CoverageArea.CONTENT_CONFIGURATION])
data class SDKConfig(
    val token: String,
    val host: String,
    val sdkID: String,
    val locale: String = "",
    val jwt: String? = null,
    val headerProps: Map<String, Any> = emptyMap(),
    val hostPlatform: HostPlatform = HostPlatform.ANDROID,
    val contentConfiguration: ContentConfiguration? = null,
    override val ruleId: String = "sdkConfig",
    override val uniqueId: String? = sdkID,
    val debugMode: Boolean = false,
) : JsonSerializable(), SamplingRuleEvaluator {
    /**
     * Ignores the criteria, so any map, empty included, matches.
     */
    override fun applySamplingCriteria(criteria: Map<String, String>) = true
}
