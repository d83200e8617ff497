/*
 * Shares two Gson instances: exposedGson reads and writes only fields annotated with @Expose,
 * while gson handles every field.
 */
package com.dorvalin.logging.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object JsonHelper {
    val exposedGson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    val gson: Gson = Gson()
}
