package com.dorvalin.sdk.freshdesk.data

import com.dorvalin.sdk.freshdesk.utils.GsonProvider

open class JsonSerializable {
    /**
     * Chooses between the two shared Gson instances. The default, false, uses plainGson.
     */
    fun toJson(exposed: Boolean = false): String {
        return if (exposed) {
            GsonProvider.exposedGson.toJson(this)
        } else {
            GsonProvider.plainGson.toJson(this)
        }
    }
}
