/*
 * Holds a single Long interval for remote config fetches.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class RefreshIntervals(
    val remoteConfigFetchInterval: Long
)
