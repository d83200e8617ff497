/*
 * Binds a LogSession into the five placeholders of a Room insert statement, converting metadata to
 * a string and the pending flag to an integer.
 */
package com.dorvalin.logging.storage

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorvalin.logging.log.LogSession

internal class LogSessionInsertionAdapter(
    private val sessionDaoImpl: SessionDaoImpl,
    database: RoomDatabase,
) : EntityInsertionAdapter<LogSession>(
    database
) {
    override fun createQuery(): String {
        // OR ABORT makes a constraint conflict fail this statement with an error rather than
        // replace the existing row.
        return "INSERT OR ABORT INTO `LogSession` (`sessionId`,`applicationIdentifier`,`sessionTimeStamp`,`metadata`,`pendingEvaluation`) VALUES (?,?,?,?,?)"
    }

    override fun bind(
        statement: SupportSQLiteStatement,
        value: LogSession,
    ) {
        statement.bindString(1, value.sessionId)
        statement.bindString(2, value.applicationIdentifier)
        statement.bindLong(3, value.sessionTimeStamp)
        // The converter must be set before binding, because !! throws a NullPointerException when
        // it is null.
        val metadataJson: String = sessionDaoImpl.metadataConverter!!.fromMetadata(value.metadata)
        statement.bindString(4, metadataJson)
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        val pendingValue: Int = if (value.pendingEvaluation) 1 else 0
        statement.bindLong(5, pendingValue.toLong())
    }
}
