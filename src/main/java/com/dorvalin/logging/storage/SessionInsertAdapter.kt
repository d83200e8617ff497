package com.dorvalin.logging.storage

import com.dorvalin.logging.log.LogSession
import unnamed.JS
import unnamed.Kk
import unnamed.pL

internal class SessionInsertAdapter(private val dao: SessionDaoImpl, database: pL
) : Kk<LogSession>(database) {
    override fun bind(statement: JS, entity: LogSession) {
        statement.r(1, entity.sessionId)
        statement.r(2, entity.applicationIdentifier)
        statement.A(3, entity.sessionTimeStamp)
        // Throws NullPointerException when no metadata converter is registered.
        val metadataString = dao.metadataConverter!!.fromMetadata(entity.metadata)

        statement.r(4, metadataString)
        // Stored as 1 or 0; reads treat any nonzero value as true.
        val _tmp = if (entity.pendingEvaluation) 1 else 0
        statement.A(5, _tmp.toLong())
    }

    override fun createQuery(): String {
        // OR ABORT makes a constraint conflict fail the statement instead of replacing the row.
        return "INSERT OR ABORT INTO `LogSession` (`sessionId`,`applicationIdentifier`,`sessionTimeStamp`,`metadata`,`pendingEvaluation`) VALUES (?,?,?,?,?)"
    }


}
