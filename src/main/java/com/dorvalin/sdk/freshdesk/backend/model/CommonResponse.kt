/*
 * Generic wrapper whose covariant T lets CommonResponse<Sub> stand in for CommonResponse<Super>;
 * status, timestamp and error may be null.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class CommonResponse<out T>(
    val data: T,
    val status: String?,
    val timestamp: Long?,
    val message: String,
    val error: Error?
)
