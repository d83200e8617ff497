/*
 * Shares two Gson instances: one serializes only fields annotated with @Expose, the other
 * serializes every field.
 */
package com.dorvalin.sdk.freshdesk.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonProvider {
    private val exposedGson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    private val plainGson = Gson()

    val EXPOSED_GSON: Gson get() = exposedGson
    val PLAIN_GSON: Gson get() = plainGson
}
