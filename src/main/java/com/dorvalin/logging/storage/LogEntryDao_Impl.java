package com.dorvalin.logging.storage;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorvalin.logging.log.LogEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry DAO; each write runs in its own transaction on the calling thread.
 */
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
        // Throws when called inside a suspending transaction, where blocking access is not
        // allowed.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entry);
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
            // The whole batch shares one transaction, so a failure partway rolls it all back. An
            // empty list changes nothing.
            this.deletionAdapter.handleMultiple(entries);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override // com.dorvalin.logging.storage.LogEntryDao
    public final ArrayList<LogEntry> getEntriesBySession(String sessionId) {
        // The LIMIT is a bound parameter. With 250 entries, three reads are needed if the
        // processed entries are deleted between reads.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM LogEntry WHERE sessionId = ? LIMIT ?", 2);
        acquire.bindString(1, sessionId);
        acquire.bindLong(2, 100);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "timeStamp");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "sessionId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "level");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "payload");
            // getCount() sizes the list to the exact row count.
            ArrayList<LogEntry> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new LogEntry(query.getInt(columnIndexOrThrow), query.getLong(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.getString(columnIndexOrThrow4), query.getString(columnIndexOrThrow5)));
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query returned to Room's pool even if mapping throws;
            // do not use acquire after release.
            query.close();
            acquire.release();
        }
    }
}
