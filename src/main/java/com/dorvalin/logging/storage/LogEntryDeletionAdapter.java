/*
 * Room adapter that deletes LogEntry rows by primary key, running the statement once per entity.
 */
package com.dorvalin.logging.storage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvalin.logging.log.LogEntry;

public final class LogEntryDeletionAdapter extends EntityDeletionOrUpdateAdapter<LogEntry> {
    public LogEntryDeletionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, LogEntry entity) {
        // Only the id is bound, so the entity's other fields play no part in which row is removed.
        statement.bindLong(1, entity.getId());
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `LogEntry` WHERE `id` = ?";
    }
}
