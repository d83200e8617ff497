/*
 * Binds a LogSession to an UPDATE OR ABORT statement that rewrites all five columns of the row
 * whose sessionId matches, for SessionDaoImpl.updateSession. Positions 1 to 5 are bound as in the
 * insert adapter. Position 6, the WHERE argument, gets the same sessionId as position 1, so the
 * row keeps its id, and a session that is not stored updates nothing.
 */
package com.dorvalin.logging.storage

import com.dorvalin.logging.log.LogSession
import androidx.room.RoomDatabase
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement

internal class SessionUpdateAdapter(private val dao: SessionDaoImpl, database: RoomDatabase) : EntityDeletionOrUpdateAdapter<LogSession>(database) {
    override fun bind(statement: SupportSQLiteStatement, entity: LogSession) {
        statement.bindString(1, entity.sessionId)
        statement.bindString(2, entity.applicationIdentifier)
        statement.bindLong(3, entity.sessionTimeStamp)
        val metadataString = dao.metadataConverter!!.fromMetadata(entity.metadata)

        statement.bindString(4, metadataString)
        val _tmp = if (entity.pendingEvaluation) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        statement.bindString(6, entity.sessionId)
    }

    override fun createQuery(): String {
        return "UPDATE OR ABORT `LogSession` SET `sessionId` = ?,`applicationIdentifier` = ?,`sessionTimeStamp` = ?,`metadata` = ?,`pendingEvaluation` = ? WHERE `sessionId` = ?"
    }

}
