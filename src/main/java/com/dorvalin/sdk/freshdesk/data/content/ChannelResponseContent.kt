/*
 * Holds channel response text: an offline string and optional online content.
 */
package com.dorvalin.sdk.freshdesk.data.content

data class ChannelResponseContent(
    val offline: String? = null,
    val online: ChannelResponseOnlineContent? = null
)
