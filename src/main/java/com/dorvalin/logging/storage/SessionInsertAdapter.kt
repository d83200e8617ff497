/*
 * Binds one LogSession to the five placeholders of an INSERT OR ABORT statement in column order,
 * for SessionDaoImpl.insertSession to run. Metadata is encoded by the DAO's metadataConverter and
 * pendingEvaluation is stored as 1 or 0, the forms the DAO's read methods decode. A constraint
 * conflict aborts the statement and throws.
 */
package com.dorvalin.logging.storage

import com.dorvalin.logging.log.LogSession
import androidx.room.RoomDatabase
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement

internal class SessionInsertAdapter(private val dao: SessionDaoImpl, database: RoomDatabase
) : EntityInsertionAdapter<LogSession>(database) {
    override fun bind(statement: SupportSQLiteStatement, entity: LogSession) {
        statement.bindString(1, entity.sessionId)
        statement.bindString(2, entity.applicationIdentifier)
        statement.bindLong(3, entity.sessionTimeStamp)
        val metadataString = dao.metadataConverter!!.fromMetadata(entity.metadata)

        statement.bindString(4, metadataString)
        val _tmp = if (entity.pendingEvaluation) 1 else 0
        statement.bindLong(5, _tmp.toLong())
    }

    override fun createQuery(): String {
        return "INSERT OR ABORT INTO `LogSession` (`sessionId`,`applicationIdentifier`,`sessionTimeStamp`,`metadata`,`pendingEvaluation`) VALUES (?,?,?,?,?)"
    }


}
