/*
 * Turns user and frame event names plus optional JSON text into FreshdeskEvent values, using one
 * shared Gson.
 */
package com.dorvalin.sdk.freshdesk.events

import com.google.gson.Gson
import com.google.gson.JsonObject

internal val gson = Gson()

private inline fun <reified T : FreshdeskEvent> parseUserState(
    stringifiedEvent: String?,
): FreshdeskEvent {
    val jsonObject = gson.fromJson(stringifiedEvent, JsonObject::class.java)
    val jsonElement = jsonObject?.getAsJsonObject("data")
    // Null input or a missing "data" object yields UndefinedEvent, while a non-object "data"
    // throws.
    return gson.fromJson<T>(jsonElement, T::class.java) ?: FreshdeskEvent.UndefinedEvent
}

internal fun userEvents(
    eventName: String,
    stringifiedEvent: String? = null,
): FreshdeskEvent = when (eventName) {
    "user:cleared" -> FreshdeskEvent.UserCleared
    "user:created" -> FreshdeskEvent.UserCreated
    "user:statechange" -> parseUserState<UserState>(stringifiedEvent)
    "frame:statechange" -> parseUserState<FrameState>(stringifiedEvent)
    else -> FreshdeskEvent.UndefinedEvent
}
