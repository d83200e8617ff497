/*
 * Holds a reusable statement that deletes every log entry of one session; the caller binds the
 * sessionId at position 1 before running it.
 */
package com.dorvalin.logging.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class LogEntrySessionDeleteAdapter extends SharedSQLiteStatement {
    public LogEntrySessionDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM LogEntry WHERE sessionId = ?";
    }
}
