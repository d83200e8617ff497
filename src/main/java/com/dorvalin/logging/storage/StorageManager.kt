/*
 * Passes every LogManager call straight to the entry DAO or the session DAO of the injected
 * database. Session queries and bulk clears are limited to the applicationIdentifier given at
 * construction, while single-entry and single-session calls act on whatever object they receive.
 * No method opens its own transaction or catches errors, so DAO exceptions reach the caller.
 */
package com.dorvalin.logging.storage

import com.dorvalin.logging.log.LogEntry
import com.dorvalin.logging.log.LogSession
import javax.inject.Inject
import timber.log.Timber

/**
 * Manages the storage and retrieval of log sessions and log entries
 * Interacts with the underlying database to perform various data operations
 */
internal class StorageManager @Inject constructor(
    private val database : SDKDatabase,
    private val applicationIdentifier: String) : LogManager {


    override fun insertEntry(entry: LogEntry){
        database.logEntryDao().insert(entry)
    }

    override fun deleteEntries(entryList: List<LogEntry>){
        database.logEntryDao().delete(entryList)
    }

    override fun deleteSession(logSession: LogSession) {
        database.sessionDao().delete(logSession)
    }

    override fun insertSession(logSession: LogSession) {
        Timber.d("Inserting session $logSession")
        database.sessionDao().insert(logSession)
    }


    override fun clearDatabase() {
        database.sessionDao().deleteByApplication(applicationIdentifier)
    }

    override fun updateSession(logSession: LogSession): Boolean {
        Timber.d("Updating session $logSession")
        val updateBySessionIDPendingFalse = database.sessionDao().updatePending(logSession)
        // The update counts as a success only when the DAO returns exactly 1, so 0 or any other
        // value gives false.
        return (updateBySessionIDPendingFalse == 1)
    }

    override fun getEntriesBySession(sessionId: String): List<LogEntry> {
        return database.logEntryDao().getEntriesBySession(sessionId)
    }

    override fun getRecentSessions(sessionQuantity: Int): List<LogSession> {
        return database.sessionDao().getSessionsByCount(applicationIdentifier, sessionQuantity)
    }

    override fun clearCache() {
        // Unlike clearDatabase, this calls markDeleted instead of deleteByApplication, with the
        // same application scope.
        database.sessionDao().markDeleted(applicationIdentifier)
    }

    override fun insertSessions(logSessionList: List<LogSession>) {
        database.sessionDao().insertAll(logSessionList)
    }

    override fun getSessionsSince(timeStamp: Long ): List<LogSession>{
        return database.sessionDao().getSessionsSince(applicationIdentifier,timeStamp)

    }



}
