package com.dorvalin.logging.storage

import com.dorvalin.logging.log.LogEntry
import com.dorvalin.logging.log.LogSession
import javax.inject.Inject
import timber.log.Timber

/**
 * Implementation of [LogSessionDao] backed by the SDK's Room database.
 *
 * @property database The Room database instance
 * @property applicationIdentifier Identifier of the application whose sessions are handled
 */
internal class LogStoreImpl @Inject constructor(
    private val database: SDKDatabase,
    private val applicationIdentifier: String
) : LogSessionDao {

    /**
     * Hands the entry to the entry DAO's insert and returns nothing.
     */
    override fun insertEntry(entry: LogEntry) {
        database.logDao().insert(entry)
    }

    override fun deleteEntries(list: List<LogEntry>) {
        database.logDao().deleteEntries(list)
    }

    override fun deleteSession(session: LogSession) {
        database.sessionDao().deleteSession(session)

    }

    override fun insertSession(session: LogSession) {
        Timber.d("Inserting session $session")

        database.sessionDao().insertSession(session)

    }
    override fun deleteAllSessions() {
       // Deletes by the store's own applicationIdentifier; the caller cannot choose another
       // application.
       database.sessionDao().deleteByApplication(applicationIdentifier)

    }
    override fun updateSession(session: LogSession): Boolean {
        Timber.d("Updating session $session")

        // True only when updateSession reports exactly one affected row; zero or several rows both
        // give false.
        return database.sessionDao().updateSession(session) == 1
    }
    /**
     * Looks up by the session id given, not by the store's applicationIdentifier.
     */
    override fun getEntriesBySession(sessionId: String): List<LogEntry> {
        return database.logDao().getEntriesBySession(sessionId)
    }

    override fun getSessions(offset:Int): List<LogSession> {
        // Scoped to the store's applicationIdentifier; offset goes through unchanged.
        return database.sessionDao().getRecentSessions(applicationIdentifier,offset)
    }


    override fun deletePendingSessions() {
        database.sessionDao().deletePendingByApplication(applicationIdentifier)
    }

    override fun deleteSessions(list: List<LogSession>) {
        database.sessionDao().deleteSessions(list)
    }


    override fun getSessionsBefore(timestamp: Long): List<LogSession> {
        // Scoped to the store's applicationIdentifier.
        return database.sessionDao().getSessionsBefore(applicationIdentifier,timestamp)
    }

}
