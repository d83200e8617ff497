/*
 * Holds one logging session, with its application identifier, timestamp and metadata, rendered as
 * JSON and evaluated under the session rule id.
 */
package com.dorvalin.logging.log

import android.annotation.SuppressLint
import com.dorvalin.logging.sampling.SamplingRuleEvaluator
import com.dorvalin.logging.util.JsonHelper
import com.google.gson.annotations.Expose

data class LogSession(
        @Expose val sessionId: String,
        @Expose val applicationIdentifier: String,
        @Expose val sessionTimeStamp: Long,
        @Expose var metadata: Map<String, String>,
        @Expose(serialize = false) var pendingEvaluation: Boolean = false
) : SamplingRuleEvaluator {

  override val ruleId: String = "session"

  override val uniqueId: String?
    get() = null

  /**
   * Returns true for every criteria map, empty or not, so sampling never excludes a session.
   */
  @SuppressLint("LogNotTimber")
  override fun applySamplingCriteria(criteria: Map<String, String>): Boolean {
    if (criteria.isEmpty()) return true
    return true
  }

  /**
   * pendingEvaluation is marked serialize = false, unlike the other fields.
   */
  override fun toString(): String {
    return JsonHelper.exposedGson.toJson(this);
  }
}
