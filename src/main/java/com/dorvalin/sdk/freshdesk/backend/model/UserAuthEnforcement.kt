/*
 * Labels the enforcement setting; isEnabled is true only for exactly "Enabled", never for null.
 */
package com.dorvalin.sdk.freshdesk.backend.model

enum class UserAuthEnforcement(val value: String) {
    ENABLED("Enabled"),
    DISABLED("Disabled");

    companion object {
        fun isEnabled(value: String?): Boolean = value == ENABLED.value
    }
}
