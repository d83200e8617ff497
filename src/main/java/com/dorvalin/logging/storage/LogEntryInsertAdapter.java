/*
 * Binds a LogEntry to Room's insert statement in column order id, timeStamp, sessionId, level,
 * payload.
 */
package com.dorvalin.logging.storage;

import com.dorvalin.logging.log.LogEntry;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class LogEntryInsertAdapter extends EntityInsertionAdapter {
    public LogEntryInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns id 0 into NULL, so SQLite assigns the next autoincrement id. An entry
        // with id 7 is stored as 7, and the insert aborts if 7 already exists.
        return "INSERT OR ABORT INTO `LogEntry` (`id`,`timeStamp`,`sessionId`,`level`,`payload`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(final SupportSQLiteStatement statement, final Object item) {
        final LogEntry entity = (LogEntry) item;
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getTimeStamp());
        statement.bindString(3, entity.getSessionId());
        statement.bindString(4, entity.getLevel());
        statement.bindString(5, entity.getPayload());
    }
}
