package com.dorvalin.sdk.freshdesk.data

import com.dorvalin.sdk.freshdesk.utils.GsonProvider

open class JsonSerializable {
    /**
     * Chooses between the two shared Gson instances. The default, false, uses PLAIN_GSON.
     */
    fun toJson(exposed: Boolean = false): String {
        return if (exposed) {
            GsonProvider.EXPOSED_GSON.toJson(this)
        } else {
            GsonProvider.PLAIN_GSON.toJson(this)
        }
    }
}
