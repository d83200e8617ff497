package com.dorvalin.logging.storage;

import com.dorvalin.logging.log.LogSession;

import unnamed.Database;
import unnamed.DeletionAdapter;
import unnamed.SqlStatement;

/**
 * Deletes a stored log session by its session id.
 */
public final class DeleteLogSessionBySessionId extends DeletionAdapter {
    public DeleteLogSessionBySessionId(Database delegate) {
        super(delegate);
    }

    @Override
    public final void bind(SqlStatement statement, Object entity) {
        // Index 1 is the only placeholder in the query; the entity must be a LogSession or the
        // cast throws.
        statement.bindText(1, ((LogSession) entity).getSessionId());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `LogSession` WHERE `sessionId` = ?";
    }
}
