/*
 * Holds optional singular and plural text templates for a time unit.
 */
package com.dorvalin.sdk.freshdesk.data.content

data class TimeUnitTemplates(
    val one: String? = null,
    val more: String? = null,
)
