package com.dorvalin.sdk.freshdesk.logging

import com.dorvalin.logging.sampling.SamplingRuleEvaluator

/**
 * Evaluates sampling rules using device-level metadata.
 *
 * Checks that all criteria match the known device info.
 * If device info is missing for a criterion key, we return false
 * (not sampled).
 */
class DeviceSampleEvaluator(
    private val deviceInfo: Map<String, String>
) : SamplingRuleEvaluator {

    override val ruleId = "sdkMeta"

    override var uniqueId: String? = null

    /**
     * Empty criteria match every device. Otherwise every key must be present in deviceInfo with an
     * exactly equal value, so {os=android} fails when os is absent.
     */
    override fun applySamplingCriteria(criteria: Map<String, String>): Boolean {
        if (criteria.isEmpty()) {
            return true
        }
        for ((key, value) in criteria) {
            val deviceValue = deviceInfo[key] ?: return false
            if (deviceValue != value) {
                return false
            }
        }
        return true
    }
}
