/*
 * Deletes a LogEntry row by primary key. bind puts only the entry's id into the single
 * placeholder, so the entry's other fields are ignored and an id not in the table deletes nothing.
 */
package com.dorvalin.logging.storage;

import com.dorvalin.logging.log.LogEntry;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LogEntryDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public LogEntryDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `LogEntry` WHERE `id` = ?";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object item) {
        statement.bindLong(1, ((LogEntry) item).getId());
    }
}
