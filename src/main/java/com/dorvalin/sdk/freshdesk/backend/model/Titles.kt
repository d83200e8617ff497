/*
 * Welcome texts of AppearanceConfig; both non-null, empty in the harness fixture.
 */
package com.dorvalin.sdk.freshdesk.backend.model

data class Titles(
    val welcomeMessage: String,
    val welcomeSubMessage: String
)
