/*
 * Immutable snapshot of one web chat setup: identifiers, content, appearance and advanced-option
 * settings, plus creation and update timestamps.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class WebChatConfig(
    val webchatId: String,
    val accountId: Long,
    val productId: Long,

    val contentConfig: ContentConfig,
    val appearanceConfig: AppearanceConfig,
    val advancedOptionsConfig: AdvancedOptionsConfig,

    val createdTime: Long,
    val updatedTime: Long,
    val userAuthenticationEnforcedState: String
)
