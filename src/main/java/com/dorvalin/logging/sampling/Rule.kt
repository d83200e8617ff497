package com.dorvalin.logging.sampling

/**
 * Individual rule with sampling criteria and probability
 *
 * Note: matching/criteria evaluation is intentionally kept out of this rule. Implementations
 * of [SamplingRuleEvaluator] should decide whether the current context satisfies
 * the [samplingCriteria] and then delegate to [decide] only when appropriate.
 */
data class Rule(
    val samplingRate: Float,
    val samplingCriteria: Map<String, String>?,
) {
    /**
     * Perform a probabilistic sampling decision for this rule.
     *
     * With an [identity], a stable fraction in [0,1) is derived from its SHA-256 hash;
     * without one, `Math.random()` is used. The item is sampled if that value does not
     * exceed the sampling rate.
     *
     * @param identity optional session identity used to compute stable sampling decisions.
     * @return true if the item should be sampled according to this rule.
     */
    fun decide(
        identity: String? = null
    ): Boolean {
        // An identity always hashes to the same fraction, so a session gets the same decision on
        // every call; without one, each call draws a new value.
        val r = identity?.let { SamplingHasher.hashFraction(it) } ?: Math.random()
        // The comparison is inclusive: a value equal to the bound is sampled.
        return r <= samplingRate.coerceAtMost(1f)
    }
}
