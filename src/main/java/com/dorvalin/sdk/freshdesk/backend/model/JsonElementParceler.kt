/*
 * Moves a Gson JsonElement through a Parcel by writing its JSON text and parsing that text back.
 */
package com.dorvalin.sdk.freshdesk.backend.model

import android.os.Parcel
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import kotlinx.parcelize.Parceler

object JsonElementParceler : Parceler<JsonElement> {
    override fun create(parcel: Parcel): JsonElement {
        // A null string read back parses as JSON null instead of failing.
        return JsonParser.parseString(parcel.readString() ?: "null")
    }

    override fun JsonElement.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this.toString())
    }
}
