/*
 * Ticket-form section settings inside ContentConfig, deserialized by Gson; only ticketFormsType
 * and ticketFormsList may be null, and the harness fixture sets both null.
 */
package com.dorvalin.sdk.freshdesk.backend.model

import com.google.gson.annotations.SerializedName

data class TicketForms(
    val ticketFormsSectionTitle: String,
    val ticketFormsSectionEnabled: Boolean,
    val ticketFormsListTitle: String,
    val ticketFormsSubmitButtonText: String,
    @SerializedName("ticketFormsConfirmationMessage")
    val ticketFormsConfirmationMessage: String,
    val ticketFormsType: String?,
    val ticketFormsList: List<Long>?,
    val allowAttachments: Boolean,
    val allowScreenShots: Boolean
)
