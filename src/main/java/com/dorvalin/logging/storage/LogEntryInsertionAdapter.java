/*
 * Room adapter that inserts LogEntry objects, binding five fields in the order of the INSERT
 * column list.
 */
package com.dorvalin.logging.storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvalin.logging.log.LogEntry;

public final class LogEntryInsertionAdapter extends EntityInsertionAdapter<LogEntry> {
    public LogEntryInsertionAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, LogEntry entity) {
        // Positions 1 to 5 must match the column order in createQuery().
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTimeStamp());
        statement.bindString(3, entity.getSessionId());
        statement.bindString(4, entity.getLevel());
        statement.bindString(5, entity.getPayload());
    }

    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns the key for new entries; OR
        // ABORT makes a conflicting insert throw.
        return "INSERT OR ABORT INTO `LogEntry` (`id`,`timeStamp`,`sessionId`,`level`,`payload`) VALUES (nullif(?, 0),?,?,?,?)";
    }
}
