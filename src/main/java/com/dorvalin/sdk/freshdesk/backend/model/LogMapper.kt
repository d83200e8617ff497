/*
 * Wraps a meta string and a list of log events, each holding one message.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class LogMapper(
    val meta: String = "",
    val events: List<HaystackLog>
) {
    data class HaystackLog(
        val message: String = ""
    )
}
