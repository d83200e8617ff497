/*
 * Room-style LogEntryDao over SDKDatabase. Inserts and deletes each run in their own transaction
 * through the insertion and deletion adapters. Reads map the rows of a parameterised session query
 * into LogEntry objects.
 */
package com.dorvalin.logging.storage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorvalin.logging.log.LogEntry;

import java.util.ArrayList;
import java.util.List;

public final class LogEntryDao_Impl implements LogEntryDao {
    public final RoomDatabase database;
    public final LogEntryInsertionAdapter insertionAdapter;
    public final LogEntryDeletionAdapter deletionAdapter;

    public LogEntryDao_Impl(SDKDatabase database) {
        this.database = database;
        this.insertionAdapter = new LogEntryInsertionAdapter(database);
        this.deletionAdapter = new LogEntryDeletionAdapter(database);
        new LogEntryDeleteBySessionQuery(database);
    }

    @Override // com.dorvalin.logging.storage.LogEntryDao
    public final void insert(LogEntry entry) {
        // Fails fast when called inside a suspending Room transaction, where this blocking call is
        // not allowed.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entry);
            // Marking success before endTransaction() commits the row; if insert throws, this line
            // is skipped and endTransaction() rolls back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // com.dorvalin.logging.storage.LogEntryDao
    public final void delete(List<LogEntry> entries) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // All entries are deleted in one transaction, so a failure partway leaves none of them
            // removed.
            this.deletionAdapter.handleMultiple(entries);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // com.dorvalin.logging.storage.LogEntryDao
    public final ArrayList<LogEntry> getEntriesBySession(String sessionId) {
        // Two placeholders, the session id and then the row limit.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM LogEntry WHERE sessionId = ? LIMIT ?", 2);
        statement.bindString(1, sessionId);
        // At most 100 rows come back; a session with 250 entries yields 100, and no ORDER BY fixes
        // which ones.
        statement.bindLong(2, 100);
        this.database.assertNotSuspendingTransaction();
        // Passing false tells Room not to copy the cursor into memory, so rows are read straight
        // from the database cursor.
        Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // A missing column throws IllegalArgumentException instead of returning -1.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int timeStampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeStamp");
            int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sessionId");
            int levelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "level");
            int payloadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "payload");
            ArrayList<LogEntry> entries = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                entries.add(new LogEntry(cursor.getInt(idIndex), cursor.getLong(timeStampIndex), cursor.getString(sessionIdIndex), cursor.getString(levelIndex), cursor.getString(payloadIndex)));
            }
            return entries;
        } finally {
            // The cursor is closed and the query returned to Room's pool even if mapping throws;
            // do not use statement after release.
            cursor.close();
            statement.release();
        }
    }
}
