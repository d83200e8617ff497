/*
 * Topics section of ContentConfig: title, enable flag and a non-null Long list.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class Topics(
    val topicsSectionTitle: String,
    val topicsSectionEnabled: Boolean,
    val topicsList: List<Long>
)
