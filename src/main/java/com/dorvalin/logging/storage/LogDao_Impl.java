/*
 * Runs log entry queries against the Room database. Writes go through statement adapters that are
 * created once in the constructor and reused, each write inside its own transaction. The read
 * builds a pooled query with two bound values and maps each cursor row to a LogEntry.
 */
package com.dorvalin.logging.storage;

import android.database.Cursor;

import com.dorvalin.logging.log.LogEntry;

import java.util.ArrayList;
import java.util.List;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class LogDao_Impl implements LogDao {
    public final RoomDatabase __db;

    public final LogEntryInsertAdapter __insertAdapterOfLogEntry;

    public final LogEntryDeleteAdapter __deleteAdapterOfLogEntry;

    public LogDao_Impl(final SDKDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfLogEntry = new LogEntryInsertAdapter(__db);
        this.__deleteAdapterOfLogEntry = new LogEntryDeleteAdapter(__db);
        new LogEntrySessionDeleteAdapter(__db);
    }

    @Override
    public void insert(final LogEntry entry) {
        // Room throws here if a suspending transaction is active, refusing a blocking call that
        // could stall on it.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // endTransaction in finally commits only if setTransactionSuccessful was reached. An
        // exception from the insert, such as a duplicate id under INSERT OR ABORT or a sessionId
        // with no LogSession row, rolls the write back and propagates.
        try {
            this.__insertAdapterOfLogEntry.insert(entry);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteEntries(final List<LogEntry> logs) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Issues one delete by id per entry in the same transaction, so the batch commits or
            // rolls back as a whole. Ids not in the table remove nothing, and an empty list
            // commits an empty transaction.
            this.__deleteAdapterOfLogEntry.handleMultiple(logs);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public ArrayList<LogEntry> getEntriesBySession(final String sessionId) {
        final String _sql = "SELECT * FROM LogEntry WHERE sessionId = ? LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindString(_argIndex, sessionId);
        _argIndex = 2;
        // Caps the result at 100 rows; with no ORDER BY, SQLite decides which 100 rows of a larger
        // session are returned.
        _statement.bindLong(_argIndex, 100);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name once, before the loop; a missing column throws instead
            // of reading a wrong index.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
            final int _cursorIndexOfPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "payload");
            final ArrayList<LogEntry> _result = new ArrayList<LogEntry>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final LogEntry _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                final String _tmpSessionId;
                _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
                final String _tmpLevel;
                _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
                final String _tmpPayload;
                _tmpPayload = _cursor.getString(_cursorIndexOfPayload);
                _item = new LogEntry(_tmpId,_tmpTimeStamp,_tmpSessionId,_tmpLevel,_tmpPayload);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the statement to Room's pool, even when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
