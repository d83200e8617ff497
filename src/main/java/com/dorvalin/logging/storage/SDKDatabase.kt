/*
 * Declares the Room database for the LogEntry and LogSession tables, applies LogTypeConverter, and
 * provides one DAO for each table.
 */
package com.dorvalin.logging.storage

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dorvalin.logging.log.LogEntry
import com.dorvalin.logging.log.LogSession
import com.dorvalin.logging.log.LogTypeConverter

@Database(
    entities = [LogEntry::class,LogSession::class],
    version = SDKDatabase.VERSION,
    exportSchema = true)
@TypeConverters(
    LogTypeConverter::class
)
abstract class SDKDatabase : RoomDatabase(){

    abstract fun logEntryDao() : LogEntryDao

    abstract fun sessionDao() : LogSessionDao


    companion object {
        /**
         * Room checks and exports the schema under this version, so any schema change needs a
         * higher value.
         */
        const val VERSION = 0
    }
}
