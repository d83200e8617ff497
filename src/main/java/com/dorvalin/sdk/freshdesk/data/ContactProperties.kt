/*
 * Holds a contact's language, serialized through the inherited toJson.
 */
package com.dorvalin.sdk.freshdesk.data

data class ContactProperties(val language: String) : JsonSerializable()
