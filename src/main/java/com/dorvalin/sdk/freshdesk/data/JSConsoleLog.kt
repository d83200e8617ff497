/*
 * Parses a JavaScript console log entry from a JSON payload using Gson.
 */
package com.dorvalin.sdk.freshdesk.data

import com.google.gson.Gson

data class JSConsoleLog(
    val priority: Int,
    val tag: String,
    val message: String?
) {

    companion object {
        /**
         * Builds a new Gson per call; an absent message stays null.
         */
        fun fromString(payload: String): JSConsoleLog {
            return Gson().fromJson<JSConsoleLog>(payload, JSConsoleLog::class.java)
        }

        override fun toString(): String {
            return Gson().toJson(this)
        }
    }

}
