/*
 * Holds a privacy policy message, link and link text, any of which may be null.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class PrivacyPolicySetting(
    val privacyPolicyMessage: String?,
    val privacyPolicyLink: String?,
    val privacyPolicyLinkText: String?
)
