/*
 * Holds the reply and search field placeholder texts, mapped from snake_case keys through
 * SerializedName.
 */
package com.dorvalin.sdk.freshdesk.data.content

import com.google.gson.annotations.SerializedName

data class PlaceholderContent(
    @SerializedName("reply_field") val replyField: String? = null,
    @SerializedName("search_field") val searchField: String? = null
)
