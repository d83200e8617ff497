/*
 * Room deletion adapter that removes LogSession rows by sessionId: Room builds the statement from
 * createQuery, then calls bind for each entity to fill its single placeholder before running it.
 */
package com.dorvalin.logging.storage;

import com.dorvalin.logging.log.LogSession;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Deletes a stored log session by its session id.
 */
public final class DeleteLogSessionBySessionId extends EntityDeletionOrUpdateAdapter {
    public DeleteLogSessionBySessionId(RoomDatabase delegate) {
        super(delegate);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // Any entity that is not a LogSession fails here with a ClassCastException.
        statement.bindString(1, ((LogSession) entity).getSessionId());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `LogSession` WHERE `sessionId` = ?";
    }
}
