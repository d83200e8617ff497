/*
 * Holds ticket form texts (title, list title, submit button title and confirmation message),
 * nested as HeaderContent.ticketForm; each stays null when absent.
 */
package com.dorvalin.sdk.freshdesk.data.content

import com.google.gson.annotations.SerializedName

data class TicketFormContent(
    val title: String? = null,
    @SerializedName("list_title") val listTitle: String? = null,
    @SerializedName("submit_btn_title") val submitBtnTitle: String? = null,
    @SerializedName("confirmation_message") val confirmationMessage: String? = null
)
