/*
 * Carries privacy policy message, link text and link, each optional and null by default.
 */
package com.dorvalin.sdk.freshdesk.data.content

data class PrivacyPolicyContent(
    val privacyPolicyMessage: String? = null,
    val privacyPolicyLinkText: String? = null,
    val privacyPolicyLink: String? = null
)
