/*
 * Carries a numeric error code with its text details, and is the type used for CommonResponse's
 * error field.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class Error(
    val code: Long,
    val details: String
)
