/*
 * Sends Test Suite events through one private helper, with each report call giving its event id
 * and, for errors, a code or reason to add to the JSON data.
 */
package com.ironsource.mediationsdk.testSuite.events

import com.ironsource.mediationsdk.testSuite.e_2
import org.json.JSONArray

/**
 * An object containing functions that log the Test Suite events
 */
object TestSuiteEventLogger {

    fun reportStart() {
        sendEvent(70)
    }

    fun reportStop() {
        sendEvent(71)
    }

    fun reportErrorCode(errorCode: Int) {
        sendEvent(72, errorCode)
    }

    fun reportErrorReason(errorReason: String) {
        sendEvent(74, 1724, errorReason)
    }

    fun reportStateChange() {
        sendEvent(73)
    }

    private fun sendEvent(eventId: Int, errorCode: Int? = null, errorReason: String? = null) {
        val eventShaper = e_2.a
        val data = eventShaper.a(false)

        // Only calls with an error code get the is_test_suite array, so reportErrorCode and
        // reportErrorReason (which passes 1724) carry it, while start, stop and state-change
        // events never do.
        errorCode?.let {
            data.put("errorCode", it)
            getTestSuiteArray()?.let { testSuiteJsonArray ->
                data.put("is_test_suite", testSuiteJsonArray)
            }
        }

        errorReason?.let {
            data.put("reason", it)
        }

        eventShaper.a(eventId, data)
    }

    /**
     * Returns null when the map has no is_test_suite key, so the event data gets no array.
     */
    private fun getTestSuiteArray(): JSONArray? {
        val stringArrayMap = e_2.a.d()
        if (stringArrayMap.containsKey("is_test_suite")) {
            val isTestSuiteList = stringArrayMap["is_test_suite"]
            return JSONArray(isTestSuiteList)
        }
        return null
    }
}
