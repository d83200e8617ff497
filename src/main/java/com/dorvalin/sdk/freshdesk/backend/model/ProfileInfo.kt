/*
 * Pairs a required business name with an optional logo URL.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class ProfileInfo(
    val businessName: String,
    val businessLogoUrl: String?
)
