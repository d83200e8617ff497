/*
 * Room type converters that turn a session's string-to-string metadata map into JSON text and
 * back, using the shared Gson instance.
 */
package com.dorvalin.logging.log

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter
import com.dorvalin.logging.util.JsonHelper
import com.google.gson.reflect.TypeToken

/**
 * Stores a session's metadata map as JSON text. The database requires it for the session DAO
 * (SDKDatabase_Impl), the database factory provides it and SessionDaoImpl looks it up: the three
 * names below are this one class, as Room keys a provided converter by the required class.
 */
@ProvidedTypeConverter
class LogConverters {
    @TypeConverter
    fun fromMetadata(metadata: Map<String, String>): String = JsonHelper.gson.toJson(metadata)

    @TypeConverter
    fun fromString(json: String): HashMap<String, String> =
        JsonHelper.gson.fromJson(json, object : TypeToken<HashMap<String, String>>() {}.type)
}

typealias LogTypeConverter = LogConverters

typealias DatabaseCallback = LogConverters
