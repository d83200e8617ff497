/*
 * Bundles host, SDK id and account token; the visitor and JWT fields default to null.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class BackendConfig(val host : String, val sdkId: String, val accountToken: String, val visitorAlias : String? = null, val visitorToken: String? = null, val jwtToken: String? = null)
