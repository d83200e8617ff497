/*
 * Wraps a user response whose data field may hold no user.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class UserResponse(
    val data: User?,
)
