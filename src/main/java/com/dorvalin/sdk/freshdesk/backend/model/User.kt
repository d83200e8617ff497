/*
 * Holds a user's profile, device details and custom properties. It moves them between processes
 * through a hand-written Parcelable and into JSON through Gson, where SerializedName renames some
 * fields. writeToParcel and Creator.createFromParcel must handle fields in the same order, because
 * a Parcel carries no field names. The nullable device map gets a presence flag before its
 * entries, and both maps write a size before their entries. Custom property values go through
 * JsonElementParceler in both directions, and the class also acts as a SamplingRuleEvaluator keyed
 * by its alias.
 */
package com.dorvalin.sdk.freshdesk.backend.model

import android.os.Parcel
import android.os.Parcelable
import com.dorvalin.logging.sampling.SamplingRuleEvaluator
import com.dorvalin.sdk.test.annotations.CoverageArea
import com.dorvalin.sdk.test.annotations.CoversArea
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

@CoversArea(
    value = [CoverageArea.USER, CoverageArea.AUTH]
)
data class User(
    val alias: String = "",
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    @SerializedName("deviceAndroidMeta")
    internal var deviceInfo: Map<String, String>? = null,
    @SerializedName("phoneCountry")
    var phoneCountryCode: String? = null,
    var phone: String? = null,
    @SerializedName("meta")
    var customProps: Map<String, JsonElement> = emptyMap(),
    var restoreId: String? = null,
    var identifier: String? = null,
) : Parcelable,
    SamplingRuleEvaluator {
    override val ruleId: String = "user"
    /**
     * Copied from alias at construction; alias is read-only, so the two never diverge.
     */
    override val uniqueId: String = alias

    override fun applySamplingCriteria(criteria: Map<String, String>): Boolean {
        // Accepts every criteria map, including an empty one.
        return true
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        with(dest) {
            writeString(alias)
            writeString(firstName)
            writeString(lastName)
            writeString(email)

            // The flag separates null from an empty map: {os=14} writes 1, 1, os, 14, while null
            // writes only 0.
            if (deviceInfo != null) {
                writeInt(1)
                writeInt(deviceInfo!!.size)
                deviceInfo!!.forEach { (k, v) ->
                    writeString(k)
                    writeString(v)
                }
            } else {
                writeInt(0)
            }

            writeString(phoneCountryCode)
            writeString(phone)

            // No presence flag is needed because customProps is never null; an empty map writes 0
            // and reads back as an empty map.
            writeInt(customProps.size)
            customProps.forEach { (key, value) ->
                writeString(key)
                with(JsonElementParceler) { value.write(dest, flags) }
            }

            writeString(restoreId)
            writeString(identifier)
        }
    }

    class Creator : Parcelable.Creator<User> {
        /**
         * Reads in exactly the order writeToParcel writes; alias uses !! because the writer always
         * stores the non-null alias.
         */
        override fun createFromParcel(parcel: Parcel): User = User(
            alias = parcel.readString()!!,
            firstName = parcel.readString(),
            lastName = parcel.readString(),
            email = parcel.readString(),
            deviceInfo = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val map = mutableMapOf<String, String>()
                repeat(size) {
                    // The key is read before the value, which matches the key-then-value order in
                    // writeToParcel.
                    map[parcel.readString()!!] = parcel.readString()!!
                }
                map
            } else {
                null
            },
            phoneCountryCode = parcel.readString(),
            phone = parcel.readString(),
            customProps = run {
                val count = parcel.readInt()
                val map = mutableMapOf<String, JsonElement>()
                repeat(count) {
                    val key = parcel.readString()!!
                    val value = JsonElementParceler.create(parcel)
                    map[key] = value
                }
                map
            },
            restoreId = parcel.readString(),
            identifier = parcel.readString(),
        )

        override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks for a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<User> = Creator()
    }

    /**
     * The JSON uses the serialized names, such as meta for customProps.
     */
    override fun toString(): String = Gson().toJson(this)
}

/**
 * Converts a JsonElement to a display-friendly string representation.
 *
 * @return The string representation of the JsonElement.
 */
fun JsonElement.toDisplayString(): String = when {
    isJsonNull -> ""
    // Strings come back without quotes, which JsonPrimitive.toString would keep, so "abc" gives
    // abc.
    isJsonPrimitive && asJsonPrimitive.isString -> asJsonPrimitive.asString
    isJsonPrimitive -> asJsonPrimitive.toString()
    else -> toString()
}
