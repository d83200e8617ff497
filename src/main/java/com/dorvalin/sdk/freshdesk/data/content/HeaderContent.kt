/*
 * Holds the header texts, nested reply-time and ticket-form sections, all optional and defaulting
 * to null.
 */
package com.dorvalin.sdk.freshdesk.data.content

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps snake_case keys, chat and faq use property names, and channelResponse and
 * typicallyRepliesFewMinsFallback are checked by the validator.
 */
data class HeaderContent(
    val chat: String? = null,
    val faq: String? = null,
    @SerializedName("faq_message_us") val faqMessageUs: String? = null,
    @SerializedName("faq_not_available") val faqNotAvailable: String? = null,
    @SerializedName("faq_search_not_available") val faqSearchNotAvailable: String? = null,
    @SerializedName("faq_thankyou") val faqThankyou: String? = null,
    @SerializedName("faq_useful") val faqUseful: String? = null,
    @SerializedName("faq_not_useful") val faqNotUseful: String? = null,
    @SerializedName("channel_response") val channelResponse: ChannelResponseContent? = null,
    @SerializedName("typically_replies_few_mins_fallback") val typicallyRepliesFewMinsFallback: String? = null,
    @SerializedName("ticket_form") val ticketForm: TicketFormContent? = null
)
