/*
 * Groups online response text: a default string plus minute and hour TimeUnitTemplates.
 */
package com.dorvalin.sdk.freshdesk.data.content

data class ChannelResponseOnlineContent(
    val default: String? = null,
    val minutes: TimeUnitTemplates? = null,
    val hours: TimeUnitTemplates? = null
)
