/*
 * Wraps a JWT auth token string for serialization via inherited toJson.
 */
package com.dorvalin.sdk.freshdesk.data

data class JwtTokenWrapper(val jwtAuthToken: String) : JsonSerializable()
