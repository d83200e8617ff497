package com.dorvalin.logging.sampling

/**
 * Evaluates a set of sampling rules against application-supplied metadata.
 *
 * Rules are represented by [Rule](samplingRate + samplingCriteria). Implementations should
 * evaluate that SDK-provided metadata satisfies each rule's criteria.
 */
interface SamplingRuleEvaluator {

    /**
     * Return the identifier for this rule set.
     */
    val ruleId: String

    /**
     * Return a unique ID that can be used to generate a random number for sampling
     */
    val uniqueId: String?

    /**
     * Return true if the set of criteria applies to current execution context
     */
    fun applySamplingCriteria(criteria: Map<String, String>) : Boolean

    /**
     * Return true if the current execution should be sampled according to the [rules].
     *
     * @param rules the sampling rules to evaluate.
     */
    fun shouldSample(
        rules: List<Rule>
    ): Boolean {
        // Fast-fail if no rules are configured
        if (rules.isEmpty()) return false

        // Catch-all: if any rule lacks criteria, at least one such rule must pass its sampling decision
        if (rules.any { it.samplingCriteria.isNullOrEmpty() }
            && !rules.any { rule -> rule.samplingCriteria.isNullOrEmpty() && rule.decide(uniqueId) }) return false

        // Pick rules that carry criteria
        val matched = rules.filter { !it.samplingCriteria.isNullOrEmpty() }
        // Reached only if there are no catch-all rules or one of them passed. With no criteria
        // rules, that outcome alone decides.
        if (matched.isEmpty()) return true
        val rulesWithCriteria = matched.filter { it.samplingCriteria != null }
        if (rulesWithCriteria.isEmpty()) return false

        // The criteria are checked first, so decide runs only for rules whose criteria match. Any
        // one rule that matches and passes is enough.
        return rulesWithCriteria.any { rule ->
            val crit = rule.samplingCriteria!!
            // With a non-null id, every rule's decide gets the same hash fraction.
            applySamplingCriteria(crit) && rule.decide(uniqueId)
        }
    }

}
