/*
 * Robolectric tests of the sampling Logger and its storage. Each test gets a fresh Logger with a
 * RecordingUploader, applies a JSON rule set built by rules(), samples entries and reads the
 * repository back after flushBlocking. db runs the repository's suspend calls on Dispatchers.IO
 * from the test thread. Uploads go through the real WorkManager job. runUploadJob schedules it,
 * polls until the uploader has seen the expected call, then waits until the unique work has
 * stopped running, so the assertions see its final deletes.
 */
package com.dorvalin.logging

import android.content.Context
import android.os.Looper
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.dorvalin.logging.log.LogEntry
import com.dorvalin.logging.log.LogSession
import com.dorvalin.logging.sampling.Logger
import com.dorvalin.logging.sampling.SamplingRuleEvaluator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LogStoreTest {

    /** The caller's uploader (the help-desk repository in the app): records what it is handed. */
    class RecordingUploader : LogUploader {
        @Volatile var accept = true
        val logs = mutableListOf<LogEntry>()
        val sessions = mutableListOf<LogSession>()

        override suspend fun uploadLogs(sessionWithLogs: List<LogEntry>): Boolean {
            // The worker appends while the test thread reads, so appends lock on the uploader.
            synchronized(this) { logs += sessionWithLogs }
            return accept
        }

        override suspend fun uploadSessions(sessions: List<LogSession>): Boolean {
            synchronized(this) { this.sessions += sessions }
            return accept
        }
    }

    /** A criteria evaluator such as the SDK's user or device evaluators. */
    class Evaluator(override val ruleId: String, private val meta: Map<String, String>) : SamplingRuleEvaluator {
        override val uniqueId: String? = null
        /**
         * Matches when every criterion's value equals meta's value for the same key, so an empty
         * criteria map always matches. {"tier":"beta"} matches meta tier=beta and fails tier=prod.
         */
        override fun applySamplingCriteria(criteria: Map<String, String>) =
            criteria.all { meta[it.key] == it.value }
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    private val uploader = RecordingUploader()
    private lateinit var logger: Logger

    @Before
    fun setUp() {
        // WorkManager starts on demand from the app's configuration, once per test's application
        WorkManagerImpl.setDelegate(null)
        // forceNewInstance gives each test its own Logger rather than one left by an earlier test.
        logger = Logger.forceNewInstance(context, APP, uploader)
        logger.flushBlocking()
    }

    /**
     * runBlocking on Dispatchers.IO blocks the test thread until the repository call returns its
     * value.
     */
    private fun <T> db(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Long.MAX_VALUE as the cutoff takes every stored session.
     */
    private fun allSessions() = db { logger.logRepository.getSessionsBefore(Long.MAX_VALUE) }

    private fun entriesOf(session: LogSession) = db { logger.logRepository.getEntriesBySession(session.sessionId) }

    private fun waitFor(what: String, condition: () -> Boolean) {
        // Polls every 20 ms for up to 20 seconds, idling the main looper each round so that work
        // posted there runs. On timeout, check throws IllegalStateException naming what was
        // awaited.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Runs the upload job as the SDK schedules it, without waiting out the network or the day. */
    private fun runUploadJob(seen: () -> Boolean) {
        // CANCEL_AND_REENQUEUE replaces the work scheduled by an earlier call, so the second call
        // in a test starts a fresh run.
        logger.scheduleUpload(context, Constraints.NONE, 1L, TimeUnit.DAYS, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE)
        waitFor("the upload run", seen)
        val work = WorkManager.getInstance(context)
        // seen may turn true while the worker is still deleting. Waiting until no run is RUNNING
        // lets the asserts see its final state.
        waitFor("the upload run to end") { work.getWorkInfosForUniqueWork(WORK_NAME).get().none { it.state == WorkInfo.State.RUNNING } }
    }

    private fun storedSession(ageMs: Long, pending: Boolean = false, payload: String? = null): LogSession {
        // The id and timestamp come from the age: ageMs 60_000 gives "old-60000", stamped one
        // minute before now.
        val session = LogSession("old-$ageMs", APP, System.currentTimeMillis() - ageMs, mapOf("k" to "v"), pending)
        db {
            logger.logRepository.insertSession(session)
            // A payload adds one ERROR entry with the session's timestamp and id.
            payload?.let { logger.logRepository.insertEntry(LogEntry(0, session.sessionTimeStamp, session.sessionId, "ERROR", it)) }
        }
        return session
    }

    @Test
    fun errorsAreStoredAndInfoDroppedUnderTheDefaultLogRules() {
        // A session rate of 1.0 samples every session. The log rules keep ERROR at 1.0 and drop
        // INFO, WARN and DEBUG at 0.0.
        logger.applyRule(rules(session = 1.0))
        logger.startSampling(mapOf("sdk_host" to "127.0.0.1"))

        assertTrue(logger.sample { it.level = "ERROR"; it.payload = "boom" })
        assertFalse(logger.sample { it.level = "INFO"; it.payload = "hello" })
        // the crash handler's flush: returns once the pending writes are stored
        assertTrue(logger.flushBlocking(1000))

        // single also fails the test if more than one session was stored.
        val session = allSessions().single()
        assertEquals(mapOf("sdk_host" to "127.0.0.1"), session.metadata)
        assertEquals(listOf("ERROR" to "boom"), entriesOf(session).map { it.level to it.payload })
    }

    @Test
    fun aSessionThatIsNotSampledStoresNothing() {
        logger.applyRule(rules(session = 0.0))
        logger.startSampling(emptyMap())

        assertFalse(logger.sample { it.level = "ERROR"; it.payload = "boom" })
        logger.flushBlocking()
        assertTrue(allSessions().isEmpty())

        // a second start (the SDK's re-init) evaluates its new session afresh
        logger.applyRule(rules(session = 1.0))
        logger.startSampling(emptyMap())
        assertTrue(logger.sample { it.level = "ERROR"; it.payload = "boom" })
        logger.flushBlocking()
        assertEquals(1, allSessions().size)
    }

    @Test
    fun aPendingSessionIsKeptOrDeletedWhenTheUserEvaluatorArrives() {
        // Each round clears storage and starts a new Logger. The user rule keeps only tier beta,
        // so the beta round keeps the session with its pending flag cleared, and the prod round
        // deletes it.
        for ((tier, kept) in listOf("beta" to true, "prod" to false)) {
            logger.clearAll()
            logger.flushBlocking()
            logger = Logger.forceNewInstance(context, APP, uploader)
            logger.applyRule(rules(session = 1.0, user = """[{"samplingRate":1.0,"samplingCriteria":{"tier":"beta"}}]"""))
            logger.startSampling(emptyMap())
            logger.flushBlocking()
            assertTrue(allSessions().single().pendingEvaluation)

            logger.addEvaluator(Evaluator("user", mapOf("tier" to tier)))
            logger.flushBlocking()
            assertEquals(tier, if (kept) listOf(false) else emptyList(), allSessions().map { it.pendingEvaluation })
        }
        // a session left pending by an earlier run goes when the next Logger starts
        storedSession(ageMs = 1000, pending = true)
        Logger.forceNewInstance(context, APP, uploader).flushBlocking()
        assertTrue(allSessions().isEmpty())
    }

    @Test
    fun theUploadWorkerHandsTheBatchesToTheUploaderAndDeletesWhatWasSent() {
        logger.applyRule(rules(session = 1.0))
        // All three evaluators have empty metadata, which matches these criteria-free rules, so no
        // session is left pending.
        listOf("sdkMeta", "sdkConfig", "user").forEach { logger.addEvaluator(Evaluator(it, emptyMap())) }
        val old = storedSession(ageMs = 60_000, payload = "old")
        logger.startSampling(emptyMap())
        logger.sample { it.level = "ERROR"; it.payload = "boom" }
        logger.flushBlocking()
        val current = allSessions().single { it.sessionId != old.sessionId }

        // a failed upload fails the run and keeps everything
        uploader.accept = false
        // With accept false, the run hands over the old session's entries, gets false and stops:
        // "boom" is never offered and nothing is deleted.
        runUploadJob { uploader.logs.isNotEmpty() }
        assertEquals(listOf("old"), uploader.logs.map { it.payload })
        assertEquals(2, allSessions().size)
        assertEquals(1, entriesOf(old).size)

        uploader.accept = true
        uploader.logs.clear()
        runUploadJob { uploader.sessions.isNotEmpty() }
        // Entries go oldest session first, followed by the sessions themselves in the same order.
        assertEquals(listOf("old", "boom"), uploader.logs.map { it.payload })
        assertEquals(listOf(old.sessionId, current.sessionId), uploader.sessions.map { it.sessionId })
        // the newest session is the one still being written: it stays, its sent entries go
        assertEquals(listOf(current.sessionId), allSessions().map { it.sessionId })
        assertTrue(entriesOf(current).isEmpty())
    }

    @Test
    fun rotationDeletesTheOldSessionsBeyondThoseItPreserves() {
        val day = TimeUnit.DAYS.toMillis(1)
        val recent = storedSession(ageMs = day, pending = true)
        val old = (21..27).map { storedSession(ageMs = it * day, pending = true) }

        // The run counts as seen once any of the eight stored sessions has been removed.
        runUploadJob { allSessions().size < 8 }

        // 7 sessions are older than the 20 retention days: the 5 newest of them are preserved
        assertEquals((listOf(recent) + old.take(5)).map { it.sessionId }.sorted(), allSessions().map { it.sessionId }.sorted())
        // These sessions hold no entries, so the rotation deletes them without handing the
        // uploader anything.
        assertTrue(uploader.logs.isEmpty())
    }

    private companion object {
        const val APP = "FreshdeskSDK"
        /**
         * The unique work name that runUploadJob polls, formed from APP and a worker class name.
         */
        const val WORK_NAME = "$APP:com.dorvalin.sdk.freshdesk.logging.DelegatingWorker"

        /** The default rule set with the session rate (and the user rule) set by the test. */
        fun rules(session: Double, user: String = """[{"samplingRate":1.0}]""") = """
            {"sdkMeta":[{"samplingRate":1.0}],"sdkConfig":[{"samplingRate":1.0}],"user":$user,
             "session":[{"samplingRate":$session}],
             "log":[{"samplingRate":0.0,"samplingCriteria":{"priority":"INFO"}},
                    {"samplingRate":1.0,"samplingCriteria":{"priority":"ERROR"}},
                    {"samplingRate":0.0,"samplingCriteria":{"priority":"WARN"}},
                    {"samplingRate":0.0,"samplingCriteria":{"priority":"DEBUG"}}]}
        """.trimIndent()
    }
}
