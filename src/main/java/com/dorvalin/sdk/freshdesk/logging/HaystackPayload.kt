/*
 * Gson-mapped payload made of one meta block and a list of events. The SerializedName annotations
 * fix the short JSON keys, so renaming a Kotlin property does not change the JSON field names.
 */
package com.dorvalin.sdk.freshdesk.logging

import com.dorvalin.sdk.freshdesk.data.JsonSerializable
import com.google.gson.annotations.SerializedName

data class HaystackPayload(
    @SerializedName("meta")
    var meta: Meta? = null,
    @SerializedName("events")
    var events: List<Event>? = null
) : JsonSerializable() {
    /**
     * Describes the client and account once per payload rather than per event; every field is
     * nullable and defaults to null.
     */
    data class Meta(
        @SerializedName("ua_n")
        var userAgentName: String? = null,
        @SerializedName("ua_v")
        var userAgentVersion: String? = null,
        @SerializedName("ua_os")
        var userAgentOS: String? = null,
        @SerializedName("ua_ov")
        var userAgentOSVersion: String? = null,
        @SerializedName("ua_c")
        var userAgentConnectivity: String? = null,
        @SerializedName("acc_id")
        var accountId: String? = null,
        @SerializedName("acc_region")
        var accountRegion: String? = null,
        @SerializedName("app_type")
        var appType: String? = null,
        @SerializedName("app_version")
        var appVersion: String? = null,
        @SerializedName("user_id")
        var userId: String? = null,
    )

    /**
     * One log record with an optional error part; since every field defaults to null, an event may
     * carry only a message.
     */
    data class Event(
        @SerializedName("e_ts")
        var timestamp: Long? = null,
        @SerializedName("message")
        var message: String? = null,
        @SerializedName("err_type")
        var errorType: String? = null,
        @SerializedName("err_stack")
        var errorStackTrace: String? = null,
        @SerializedName("err_msg")
        var errorMessage: String? = null
    )
}
