/*
 * Shared Room statement that deletes every LogEntry row of one session, bound through its single
 * placeholder.
 */
package com.dorvalin.logging.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LogEntryDeleteBySessionQuery extends SharedSQLiteStatement {
    public LogEntryDeleteBySessionQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM LogEntry WHERE sessionId = ?";
    }
}
