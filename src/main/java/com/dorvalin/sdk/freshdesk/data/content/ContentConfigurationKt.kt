@file:JvmName("ContentConfigurationKt")

package com.dorvalin.sdk.freshdesk.data.content

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Called only on stripped elements; primitives never count as empty, so "", 0 and false are kept.
 */
private fun isEmptyAfterStrip(element: JsonElement): Boolean = when {
    element.isJsonObject -> element.asJsonObject.size() == 0
    element.isJsonArray -> element.asJsonArray.size() == 0
    else -> false
}

/**
 * Converts a [JsonElement] into plain Kotlin values (maps, lists, primitives), dropping nulls.
 */
private fun jsonElementToPlainObject(element: JsonElement): Any? = when {
    element.isJsonNull -> null
    element.isJsonPrimitive -> jsonPrimitiveToKotlin(element.asJsonPrimitive)
    element.isJsonArray -> element.asJsonArray.mapNotNull { jsonElementToPlainObject(it) }
    element.isJsonObject -> {
        element.asJsonObject.entrySet().mapNotNull { (k, v) ->
            jsonElementToPlainObject(v)?.let { k to it }
        }.toMap()
    }
    else -> null
}

private fun jsonPrimitiveToKotlin(primitive: JsonPrimitive): Any = when {
    primitive.isBoolean -> primitive.asBoolean
    // Numbers stay as Number and are not narrowed to Int or Double.
    primitive.isNumber -> primitive.asNumber
    else -> primitive.asString
}

/** Recursively remove JSON null values; arrays and objects left empty become null. */
private fun stripNulls(element: JsonElement): JsonElement? = when {
    element.isJsonNull -> null
    element.isJsonPrimitive -> element
    element.isJsonArray -> stripNullsFromArray(element)
    element.isJsonObject -> stripNullsFromObject(element)
    else -> element
}

private fun stripNullsFromArray(element: JsonElement): JsonElement? {
    val out = JsonArray()
    element.asJsonArray.forEach { child -> stripNulls(child)?.let { out.add(it) } }
    // An array left empty becomes null, so its parent drops the key.
    return if (out.size() == 0) null else out
}

private fun stripNullsFromObject(element: JsonElement): JsonElement? {
    val out = JsonObject()
    for ((k, v) in element.asJsonObject.entrySet()) {
        val stripped = stripNulls(v) ?: continue
        // Empty child objects or arrays are omitted rather than written as {} or [].
        if (isEmptyAfterStrip(stripped)) {
            continue
        }
        out.add(k, stripped)
    }
    return if (out.size() == 0) null else out
}

/**
 * Build the `contentConfiguration` map for the WebWidget. Only keys actually set (plus extras in
 * [ContentConfiguration.additionalContentKeys] whose keys are not already present) are included. Does **not** add
 * any defaults.
 *
 * Passing a partial payload (for example only `headers`) keeps `placeholders` and `privacyPolicySetting` unset in
 * the resulting map.
 *
 * Nested JSON `null` values are stripped, and objects or arrays left empty by that are omitted.
 */
fun ContentConfiguration.toWireContentMap(gson: Gson): Map<String, Any?> {
    logContentConfigurationWarnings(this)
    // The copy holds only model fields, so extras never go through Gson or null stripping.
    val knownOnly = ContentConfiguration(
        headers = headers,
        placeholders = placeholders,
        privacyPolicySetting = privacyPolicySetting,
    )
    val tree = gson.toJsonTree(knownOnly)
    // With every field null the whole tree strips to null, and the result is an empty map.
    val pruned = stripNulls(tree) ?: JsonObject()
    val known = jsonElementToPlainObject(pruned) as? Map<*, *>
    val wireMap: MutableMap<String, Any?> =
        known?.mapKeys { it.key.toString() }?.mapValues { it.value as Any }?.toMutableMap() ?: LinkedHashMap()
    // Model keys win on conflict: with headers set and extras {"headers": x, "foo": 1}, the
    // model's headers stay and only foo is added. Extra values go in as given, nulls included.
    for ((k, v) in additionalContentKeys) {
        if (!wireMap.containsKey(k)) wireMap[k] = v
    }
    return wireMap
}
