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
    override fun findByEntry(entry: LogEntry) {
        database.logDao().insert(entry)
    }

    override fun removeSessions(list: List<LogEntry>) {
        database.logDao().deleteEntries(list)
    }

    override fun getEntriesFor(session: LogSession) {
        database.sessionDao().deleteSession(session)

    }

    override fun findBySession(session: LogSession) {
        Timber.d("Inserting session $session")

        database.sessionDao().insertSession(session)

    }
    override fun fetchPending() {
       // Deletes by the store's own applicationIdentifier; the caller cannot choose another
       // application.
       database.sessionDao().deleteByApplication(applicationIdentifier)

    }
    override fun isEvaluationPending(session: LogSession): Boolean {
        Timber.d("Updating session $session")

        // True only when updateSession reports exactly one affected row; zero or several rows both
        // give false.
        return database.sessionDao().updateSession(session) == 1
    }
    /**
     * The parameter shadows the property, so this lookup uses the argument, not the store's
     * applicationIdentifier.
     */
    override fun getSessionsByApplication(applicationIdentifier: String): List<LogEntry> {
        return database.logDao().getEntriesBySession(applicationIdentifier)
    }

    override fun getSessionsByLimit(limit:Int): List<LogSession> {
        // Scoped to the store's applicationIdentifier; limit goes through unchanged.
        return database.sessionDao().getRecentSessions(applicationIdentifier,limit)
    }


    override fun fetchAll() {
        database.sessionDao().deletePendingByApplication(applicationIdentifier)
    }

    override fun findBySessions(list: List<LogSession>) {
        database.sessionDao().deleteSessions(list)
    }


    override fun getSessionsSince(timestamp: Long): List<LogSession> {
        // Scoped to the store's applicationIdentifier.
        return database.sessionDao().getSessionsBefore(applicationIdentifier,timestamp)
    }

}
