/*
 * Event that carries a state string, which Gson reads from "userState".
 */
package com.dorvalin.sdk.freshdesk.events

import com.google.gson.annotations.SerializedName

open class UserState(@SerializedName("userState") open val state: String) : FreshdeskEvent {
    /**
     * Always the same event name, including for the FrameState subclass.
     */
    override fun name(): String {
        return "com.freshdesk.sdk.FDUserStateChange"
    }

    /**
     * Known state strings; state is never checked against them, so other values pass through
     * unchanged.
     */
    companion object {
        const val UNDEFINED = "undefined"
        const val INITIALIZED = "initialized"
        const val LOADED = "loaded"
        const val AUTHENTICATED = "authenticated"
        const val NOT_AUTHENTICATED = "not_authenticated"
        const val JWT_ABSENT = "jwt_not_present"
        const val AUTH_EXPIRED = "auth_expired"
        const val IDENTIFIER_UPDATED = "identifier_updated"
    }
}
