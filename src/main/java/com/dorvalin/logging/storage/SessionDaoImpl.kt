/*
 * Reads and writes LogSession rows through SDKDatabase, turning each call into either an adapter
 * run or a bound SQL statement. Every write runs in its own transaction that is marked successful
 * only after the statement finishes, so an exception skips setTransactionSuccessful and
 * endTransaction rolls the change back. The two read methods bind their arguments, walk the cursor
 * and build LogSession objects column by column. They decode metadata through metadataConverter,
 * which the insert and update adapters also use for encoding. Each method first asserts that it is
 * not running inside a suspending transaction.
 */
package com.dorvalin.logging.storage

import android.database.Cursor
import com.dorvalin.logging.log.DatabaseCallback
import com.dorvalin.logging.log.LogSession
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress("UNCHECKED_CAST", "LocalVariableName")
internal class SessionDaoImpl(private val __db: SDKDatabase): LogSessionRepository {

    /**
     * Resolved on first use under a lock on this object, then reused by the read methods and by
     * both adapters; because each use applies !!, a database without a DatabaseCallback converter
     * throws a NullPointerException at the first row read or bound.
     */
    val metadataConverter: DatabaseCallback? by lazy { synchronized(this) {
        __db.getTypeConverter(DatabaseCallback::class.java)
    } }

    /**
     * Gets this object so its bind can reach metadataConverter; updateAdapter gets it for the same
     * reason.
     */
    private val insertAdapter: EntityInsertionAdapter<LogSession> = SessionInsertAdapter(this,__db)
    /**
     * Both deleteSession and deleteSessions go through this object.
     */
    private val deleteAdapter = DeleteLogSessionBySessionId(__db)
    private val updateAdapter: EntityDeletionOrUpdateAdapter<LogSession> = SessionUpdateAdapter(this,__db)
    private val deleteByApplicationQuery = DeleteLogSessionsByApplication(__db)

    /**
     * Used by deletePendingByApplication.
     */
    private val deletePendingQuery =  DeletePendingLogSessionsByApplication(__db)

    /**
     * If handle throws, the finally block ends the transaction without marking it successful, so
     * the delete is rolled back.
     */
    override fun deleteSession(log: LogSession) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            deleteAdapter.handle(log)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }
    /**
     * The count from handle is taken before endTransaction runs in the finally block; because the
     * update matches by sessionId, 0 means no stored row had that id.
     */
    override fun updateSession(log: LogSession):Int {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            val _result: Int = updateAdapter.handle(log)
            __db.setTransactionSuccessful()
            return _result
        } finally {
            __db.endTransaction()
        }
    }
    /**
     * An insert that breaks a constraint aborts and throws, so the transaction ends unmarked and
     * nothing is written.
     */
    override fun insertSession(log: LogSession){
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            insertAdapter.insert(log)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }
    /**
     * The whole list is deleted in one transaction, so a failure part way through also rolls back
     * the deletes already made.
     */
    override fun deleteSessions(logs: List<LogSession>) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            deleteAdapter.handleMultiple(logs)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }
    override fun deletePendingByApplication(applicationIdentifier: String) {
        __db.assertNotSuspendingTransaction()
        // The statement is bound before the transaction starts, and the outer finally releases it
        // whether the delete or the transaction throws.
        val _stmt: SupportSQLiteStatement = deletePendingQuery.acquire()
        var _argIndex = 1
        _stmt.bindString(_argIndex, applicationIdentifier)
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            deletePendingQuery.release(_stmt)
        }
    }
    override fun deleteByApplication(applicationIdentifier: String) {
        __db.assertNotSuspendingTransaction()
        // Same acquire, bind, execute and release order as deletePendingByApplication, using
        // deleteByApplicationQuery's statement instead.
        val _stmt: SupportSQLiteStatement = deleteByApplicationQuery.acquire()
        var _argIndex = 1
        _stmt.bindString(_argIndex, applicationIdentifier)
        try {
            __db.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            deleteByApplicationQuery.release(_stmt)
        }
    }

    override fun getRecentSessions(applicationIdentifier: String,offset:Int): ArrayList<LogSession> {
        // Position 2 is LIMIT and gets 100; position 3 is OFFSET and gets offset. Only non-pending
        // rows are returned, oldest first. Example: offset = 20 returns the 21st to 120th oldest
        // rows, at most 100.
        val _sql: String = "SELECT * FROM LogSession WHERE pendingEvaluation = 0 AND applicationIdentifier = ? ORDER BY LogSession.sessionTimeStamp LIMIT ? OFFSET ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        var _argIndex = 1
        _statement.bindString(_argIndex, applicationIdentifier)
        _argIndex = 2
        _statement.bindLong(_argIndex, 100)
        _argIndex = 3
        _statement.bindLong(_argIndex,offset.toLong())
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Column positions are looked up once by name before the loop, and
            // getColumnIndexOrThrow throws if the result lacks one of these five columns.
            val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
            val _cursorIndexOfApplicationIdentifier: Int = getColumnIndexOrThrow(_cursor, "applicationIdentifier")
            val _cursorIndexOfSessionTimeStamp: Int = getColumnIndexOrThrow(_cursor, "sessionTimeStamp")
            val _cursorIndexOfMetadata = getColumnIndexOrThrow(_cursor, "metadata")
            val _cursorIndexOfPendingEvaluation = getColumnIndexOrThrow(_cursor, "pendingEvaluation")
            val _result = ArrayList<LogSession>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _tmpSessionId: String
                _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
                val _tmpApplicationIdentifier: String
                _tmpApplicationIdentifier = _cursor.getString(_cursorIndexOfApplicationIdentifier)
                val _tmpSessionTimeStamp: Long
                _tmpSessionTimeStamp = _cursor.getLong(_cursorIndexOfSessionTimeStamp)
                val _tmpMetadata: HashMap<String, String>
                val _tmp: String
                _tmp = _cursor.getString(_cursorIndexOfMetadata)
                // Metadata is stored as a string and turned back into a map by the converter, the
                // reverse of fromMetadata in the adapters.
                _tmpMetadata = metadataConverter!!.fromString(_tmp)
                val _tmpPendingEvaluation: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfPendingEvaluation)
                // Any nonzero value reads as true, matching the 1 or 0 that the adapters bind.
                _tmpPendingEvaluation = (_tmp_1 != 0)
                _result.add(
                    LogSession(
                        _tmpSessionId,
                        _tmpApplicationIdentifier,
                        _tmpSessionTimeStamp,
                        _tmpMetadata,
                        _tmpPendingEvaluation
                    )
                )
            }
            return _result
        } finally {
            // Runs on success and on any exception, so the cursor is always closed and the query
            // object released.
            _cursor.close()
            _statement.release()
        }
    }

    /**
     * Unlike getRecentSessions, returns pending and non-pending rows with no LIMIT; the comparison
     * is strict, so with timestamp = 1000 a row stamped 999 is returned and one stamped 1000 is
     * not.
     */
    override fun getSessionsBefore(applicationIdentifier: String, timestamp: Long): ArrayList<LogSession> {
        val _sql: String = (
                "\n"
                        + "        SELECT * FROM LogSession \n"
                        + "        WHERE applicationIdentifier = ? \n"
                        + "        AND sessionTimeStamp < ? \n"
                        + "        ORDER BY sessionTimeStamp ASC\n"
                        + "    ")
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        var _argIndex = 1
        _statement.bindString(_argIndex, applicationIdentifier)
        _argIndex = 2
        _statement.bindLong(_argIndex, timestamp)
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
            val _cursorIndexOfApplicationIdentifier: Int = getColumnIndexOrThrow(_cursor, "applicationIdentifier")
            val _cursorIndexOfSessionTimeStamp: Int = getColumnIndexOrThrow(_cursor, "sessionTimeStamp")
            val _cursorIndexOfMetadata = getColumnIndexOrThrow(_cursor, "metadata")
            val _cursorIndexOfPendingEvaluation = getColumnIndexOrThrow(_cursor, "pendingEvaluation")
            val _result = ArrayList<LogSession>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _tmpSessionId: String
                _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
                val _tmpApplicationIdentifier: String
                _tmpApplicationIdentifier = _cursor.getString(_cursorIndexOfApplicationIdentifier)
                val _tmpSessionTimeStamp: Long
                _tmpSessionTimeStamp = _cursor.getLong(_cursorIndexOfSessionTimeStamp)
                val _tmpMetadata: HashMap<String, String>
                val _tmp: String
                _tmp = _cursor.getString(_cursorIndexOfMetadata)
                _tmpMetadata = metadataConverter!!.fromString(_tmp)
                val _tmpPendingEvaluation: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfPendingEvaluation)
                _tmpPendingEvaluation = (_tmp_1 != 0)
                _result.add(
                    LogSession(
                        _tmpSessionId,
                        _tmpApplicationIdentifier,
                        _tmpSessionTimeStamp,
                        _tmpMetadata,
                        _tmpPendingEvaluation
                    )
                )
            }
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }

}
