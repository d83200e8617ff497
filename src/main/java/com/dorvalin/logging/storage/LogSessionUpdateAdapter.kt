/*
 * Binds a LogSession into a Room update statement that rewrites all five columns of the row with a
 * matching sessionId, using the same metadata and pending-flag conversions as the insert adapter.
 */
package com.dorvalin.logging.storage

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorvalin.logging.log.LogSession

internal class LogSessionUpdateAdapter(
    private val sessionDaoImpl: SessionDaoImpl,
    database: RoomDatabase,
) : EntityDeletionOrUpdateAdapter<LogSession>(
    database
) {
    override fun createQuery(): String {
        return "UPDATE OR ABORT `LogSession` SET `sessionId` = ?,`applicationIdentifier` = ?,`sessionTimeStamp` = ?,`metadata` = ?,`pendingEvaluation` = ? WHERE `sessionId` = ?"
    }

    override fun bind(
        statement: SupportSQLiteStatement,
        value: LogSession,
    ) {
        statement.bindString(1, value.sessionId)
        statement.bindString(2, value.applicationIdentifier)
        statement.bindLong(3, value.sessionTimeStamp)
        val metadataJson: String = sessionDaoImpl.metadataConverter!!.fromMetadata(value.metadata)
        statement.bindString(4, metadataJson)
        val pendingValue: Int = if (value.pendingEvaluation) 1 else 0
        statement.bindLong(5, pendingValue.toLong())
        // The sixth placeholder is the WHERE key and gets the same sessionId as column 1, so the
        // id never changes and a session with no stored row updates nothing.
        statement.bindString(6, value.sessionId)
    }
}
