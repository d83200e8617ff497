/*
 * Holds one log record that is rendered as JSON and tested against sampling criteria, where only a
 * priority criterion, compared with the level field, can match.
 */
package com.dorvalin.logging.log

import com.dorvalin.logging.sampling.SamplingRuleEvaluator
import com.dorvalin.logging.util.JsonHelper
import com.google.gson.annotations.Expose

data class LogEntry(
    @Expose(serialize = false) val id: Int,
    @Expose val timeStamp: Long,
    @Expose val sessionId: String,
    @Expose var level: String,
    @Expose var payload: String
) : SamplingRuleEvaluator {

    override val ruleId: String = "log"
    override val uniqueId: String?
        get() = null

    /**
     * Every criterion must be priority and must equal level. With level ERROR, {priority=ERROR}
     * passes, {priority=WARN} fails, {priority=ERROR, tag=x} fails on tag, and an empty map
     * passes.
     */
    override fun applySamplingCriteria(criteria: Map<String, String>): Boolean {
        if (criteria.isEmpty()) return true
        for (criterion in criteria) {
            when (criterion.key) {
                "priority" -> {
                    if (level != criterion.value) return false
                }
                else -> {
                    // Criteria other than priority never match a log entry
                    return false
                }
            }
        }
        return true
    }

    /**
     * JSON comes from JsonHelper.exposedGson; id is marked serialize = false.
     */
    override fun toString(): String {
        return JsonHelper.exposedGson.toJson(this);
    }

    companion object
}
