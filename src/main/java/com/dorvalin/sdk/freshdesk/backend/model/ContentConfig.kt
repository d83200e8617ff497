/*
 * Combines topics, knowledge base and ticket form settings with an ordered list of sort-order
 * strings.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class ContentConfig(
    val sortOrder: List<String>,
    val topics: Topics,
    val knowledgeBase: KnowledgeBase,
    val ticketForms: TicketForms
)
