package com.dorvalin.logging.storage

import com.dorvalin.logging.log.LogSession
import unnamed.JS
import unnamed.Jk
import unnamed.pL

internal class SessionUpdateAdapter(private val dao: SessionDaoImpl, database: pL) : Jk<LogSession>(database) {
    override fun bind(statement: JS, entity: LogSession) {
        statement.r(1, entity.sessionId)
        statement.r(2, entity.applicationIdentifier)
        statement.A(3, entity.sessionTimeStamp)
        // Throws NullPointerException when no metadata converter is registered.
        val metadataString = dao.metadataConverter!!.fromMetadata(entity.metadata)

        statement.r(4, metadataString)
        val _tmp = if (entity.pendingEvaluation) 1 else 0
        statement.A(5, _tmp.toLong())
        // Position 6 fills the WHERE placeholder, so the row is matched by the entity's own
        // sessionId and position 1 rewrites the same value.
        statement.r(6, entity.sessionId)
    }

    override fun createQuery(): String {
        return "UPDATE OR ABORT `LogSession` SET `sessionId` = ?,`applicationIdentifier` = ?,`sessionTimeStamp` = ?,`metadata` = ?,`pendingEvaluation` = ? WHERE `sessionId` = ?"
    }

}
