package com.dorvalin.logging.sampling

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dorvalin.dagger.workmanager.factory.FreshworksWorkerFactory
import com.dorvalin.logging.DelegatingCoroutineWorker
import com.dorvalin.logging.LogUploadWorker
import com.dorvalin.logging.LogUploader
import com.dorvalin.logging.di.LoggingComponent
import com.dorvalin.logging.di.LoggingComponentImpl
import com.dorvalin.logging.log.LogEntry
import com.dorvalin.logging.log.LogSession
import com.dorvalin.logging.storage.LogSessionDao
import com.dorvalin.logging.util.JsonHelper
import com.google.gson.reflect.TypeToken
import java.util.HashSet
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import javax.inject.Inject
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

@SuppressLint("LogNotTimber")
class Logger {

    private var ruleMap: Map<String, List<Rule>> = mutableMapOf()

    // Lock to coordinate writers (rules, evaluators, session changes) and readers (sample).
    private val stateLock = ReentrantReadWriteLock(true)

    // Dedicated single-threaded IO dispatcher for DB + flush operations
    private val samplingIODispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    val samplingIOScope = CoroutineScope(samplingIODispatcher)

    @Inject
    lateinit var logUploadWorkerFactory: FreshworksWorkerFactory

    @Inject
    lateinit var applicationIdentifier: String

    @Volatile
    private var hasSamplerStarted = false

    private lateinit var loggerComponent: LoggingComponent

    @Inject
    lateinit var logRepository: LogSessionDao

    private val criteriaEvaluators = HashSet<SamplingRuleEvaluator>()

    @Volatile
    private var isCurrentlySampling: Boolean? = null

    private lateinit var logSession: LogSession

    /**
     * If parsing fails, the default rules are used and the current evaluators are re-run against
     * them, all under the write lock.
     */
    fun applyRule(jsonRule: String): Boolean = stateLock.write {
        val type = object : TypeToken<Map<String, List<Rule>>>() {}.type
        try {
            ruleMap = JsonHelper.gson.fromJson(jsonRule, type)
        } catch (e: Exception) {
            Log.e(TAG, "Unable to parse rule: ${e.message}. Applying default")
            applyDefaultRule()
        }
        return evaluateAll()
    }

    fun applyDefaultRule() {
        val type = object : TypeToken<Map<String, List<Rule>>>() {}.type
        ruleMap = JsonHelper.gson.fromJson(
            DEFAULT_SAMPLING_RULE, type
        )
    }

    private fun addEvaluatorInternal(samplingRuleEvaluator: SamplingRuleEvaluator) {
        // startSampling checks for rules before its own call here, so this throw only reaches
        // callers of addEvaluator.
        if (ruleMap.isEmpty()) {
            throw IllegalStateException("No rules found. Please apply a rule set before adding an evaluator")
        }
        if (ruleMap[samplingRuleEvaluator.ruleId] == null) {
            StringBuilder("No rule found for evaluator {")
                .append(samplingRuleEvaluator.ruleId)
                .append("}. No logs will be sampled")
        }

        // Skip if evaluator for the same ruleId already exists
        val existing = criteriaEvaluators.any { it.ruleId == samplingRuleEvaluator.ruleId }
        // The first evaluator registered for a ruleId is kept, and later ones with the same ruleId
        // are dropped.
        if (existing) {
            StringBuilder("Evaluator for ruleId {")
                .append(samplingRuleEvaluator.ruleId)
                .append("} already added. Ignoring duplicate")
            return
        }
        criteriaEvaluators.add(samplingRuleEvaluator)
        // Before sampling starts, evaluators are only collected. startSampling evaluates them all
        // at once.
        if (hasSamplerStarted) {
            evaluateNewEvaluator(samplingRuleEvaluator)
            when (isCurrentlySampling) {
                false -> {
                    // The data holds a snapshot of the metadata, so the background job is not
                    // affected if updateSession later replaces the map.
                    val session = logSession.copy(metadata = logSession.metadata.toMap())
                    samplingIOScope.launch {
                        logRepository.deleteSession(session)
                    }
                }

                true -> {
                    // The session is still sampled after the new evaluator, so its
                    // pending-evaluation flag is cleared and then persisted.
                    logSession.pendingEvaluation = false
                    val session = logSession.copy(metadata = logSession.metadata.toMap())
                    samplingIOScope.launch {
                        Timber.d("Pending evaluation flag cleared for session ${session.sessionId}")
                        val result = logRepository.updateSession(session)
                        Timber.d("Session updated: $result")
                    }
                }

                else -> Unit
            }
        }
    }

    private fun clearPendingSessions() {
        samplingIOScope.launch {
            logRepository.deletePendingSessions()
        }
    }

    fun clearAll() {
        samplingIOScope.launch {
            logRepository.deleteAllSessions()
        }
    }

    /**
     * Folds every evaluator into one AND: null counts as true only so the first evaluator sets the
     * value, and once any evaluator says false the result stays false. For example, results true,
     * false, true give false.
     */
    private fun evaluateAll(): Boolean {
        criteriaEvaluators.forEach { evaluator ->
            val rules = ruleMap[evaluator.ruleId] ?: emptyList()
            // A false left from an earlier evaluation is never raised here, so applying new rules
            // cannot turn sampling back on for this session.
            val isLogSampled = isCurrentlySampling ?: true
            isCurrentlySampling =
                isLogSampled && evaluator.shouldSample(rules)
        }

        // With no evaluators the flag stays null, which counts as not sampling.
        return isCurrentlySampling ?: false
    }

    private fun evaluateNewEvaluator(evaluator: SamplingRuleEvaluator) {
        val rules = ruleMap[evaluator.ruleId] ?: emptyList()
        isCurrentlySampling =
            (isCurrentlySampling ?: true) && evaluator.shouldSample(rules)
    }

    /**
     * Adds a new sampling rule evaluator to the logger.
     *
     * @param samplingRuleEvaluator The sampling rule evaluator to add.
     */

    fun addEvaluator(samplingRuleEvaluator: SamplingRuleEvaluator) {
        stateLock.write {
            addEvaluatorInternal(samplingRuleEvaluator)
        }
    }

    /**
     * Checks if a LogEntry should be sampled based on the current sampling rules and logging criteria.
     *
     * @param logEntry The LogEntry to check for sampling eligibility.
     * @return A boolean indicating whether the LogEntry should be sampled.
     */
    private fun evaluateLog(logEntry: LogEntry): Boolean {
        val ruleId = logEntry.ruleId
        val rules = ruleMap[ruleId] ?: emptyList()
        // Until a session has been evaluated the flag is null, and no entry is sampled.
        return (isCurrentlySampling ?: false) && logEntry.shouldSample(rules)
    }

    /**
     * Samples a log entry by evaluating it based on predefined criteria and storing it in logRepository if eligible.
     *
     * @param logBuilder A function that allows the caller to modify the LogEntry before it is sampled.
     * @returns `true` if the log entry is successfully sampled and stored; `false` otherwise.
     */
    fun sample(logBuilder: (LogEntry) -> Unit): Boolean {
        // The session id is read under the lock, so the entry keeps the id of the session that was
        // active when sampling began.
        val session = stateLock.read {
            if (!hasSamplerStarted) return false
            logSession.sessionId
        }
        // Id 0 and empty strings are placeholders for the builder to fill in.
        val logEntry = LogEntry(0, System.currentTimeMillis(), session, "", "")
        // The builder runs outside the lock
        logBuilder(logEntry)

        // The builder runs unlocked, so a slow callback never blocks writers. The state is
        // therefore read again here under the lock before the entry is stored.
        return stateLock.read {
            if (hasSamplerStarted && evaluateLog(logEntry)) {
                samplingIOScope.launch { logRepository.insertEntry(logEntry) }
                true
            } else {
                false
            }
        }
    }

    /**
     * Initiates a sampling session with the provided metadata.
     * This method ensures that sampling rules are applied before starting the session.
     *
     * @param sessionMeta A map containing metadata associated with the sampling session.
     */
    fun startSampling(sessionMeta: Map<String, String>): Unit = stateLock.write {
        if (ruleMap.isEmpty()) {
            Log.e(TAG, "No rules found. Please apply a rule set before starting sampling")
            return
        }

        // Both "session" and "log" keys must be present. Every other key is treated as a criteria
        // rule that needs its own evaluator.
        val sessionRules = ruleMap.filter { it.key == "session" }
        if (sessionRules.isEmpty()) {
            Log.e(TAG, "Session and log rules are mandatory. Please apply a rule set before starting sampling")
            return
        }

        val logRules = ruleMap.filter { it.key == "log" }
        if (logRules.isEmpty()) {
            Log.e(TAG, "Session and log rules are mandatory. Please apply a rule set before starting sampling")
            return
        }
        val criteriaSignalRules = ruleMap.filter { it.key != "session" && it.key != "log" }
        // Drops any previous session, with its evaluator and its result, so the new session is
        // evaluated afresh and the count below compares criteria evaluators alone.
        hasSamplerStarted = false
        criteriaEvaluators.removeAll { it is LogSession }
        isCurrentlySampling = null
        var isCriteriaChanged = false
        // Compares counts only. For example, the default rules have three criteria keys (sdkMeta,
        // sdkConfig, user); with two evaluators the session is marked as changed.
        if (criteriaSignalRules.size > criteriaEvaluators.size) {
            val rulesWithNoEvaluator =
                criteriaSignalRules.filter { (ruleId, _) ->
                    criteriaEvaluators.none { it.ruleId == ruleId }
                }
            StringBuilder("Evaluators for rules (")
                .append(rulesWithNoEvaluator.map { it.key })
                .append(") not found. Pending samples will be cleared in the next session")
            isCriteriaChanged = true
        }

        // Replaces any previous session. The changed-criteria flag is stored on the new session.
        logSession = LogSession(
            UUID.randomUUID().toString(),
            applicationIdentifier,
            System.currentTimeMillis(),
            sessionMeta,
            isCriteriaChanged
        )

        // The session itself takes part in evaluation as one more evaluator.
        addEvaluatorInternal(logSession)

        // Evaluation finishes before the started flag is set, so sample() never sees a started
        // sampler with an unevaluated flag.
        val sampled = evaluateAll()
        // Set only after logSession is assigned, because readers check this flag before touching
        // the lateinit session.
        hasSamplerStarted = true
        val session = logSession.copy(metadata = logSession.metadata.toMap())
        if (sampled) {
            samplingIOScope.launch {
                logRepository.insertSession(session)
                StringBuilder()
                    .append(session.applicationIdentifier)
                    .append(": Log session is sampled for logging")
            }
        } else {
            StringBuilder()
                .append(session.applicationIdentifier)
                .append(": Log session is not sampled for logging")
        }
    }

    /**
     * Registry and factory for Logger instances, keyed by application identifier.
     */
    companion object {
        private val instances = ConcurrentHashMap<String, Logger>()
        const val TAG = "Logger"

        fun getInstance(applicationIdentifier: String): Logger? {
            return instances[applicationIdentifier]
        }

        private fun createAndRegister(
            applicationContext: Context,
            applicationIdentifier: String,
            logUploader: LogUploader
        ): Logger {
            val logger = Logger()

            val component = LoggingComponentImpl(applicationContext, applicationIdentifier, logUploader)

            logger.loggerComponent = component

            // Injects logRepository, logUploadWorkerFactory and applicationIdentifier
            logger.loggerComponent.inject(logger)
            // This key must match the WORKER_ID put into the work input in scheduleUpload, so that
            // DelegatingCoroutineWorker can find this factory.
            DelegatingCoroutineWorker.workerFactories["$applicationIdentifier:com.dorvalin.logging.LogUploadWorker"] =
                logger.logUploadWorkerFactory
            // Runs on every creation, including forceNewInstance.
            logger.clearPendingSessions()

            // Registered only after injection, so getInstance never returns a logger whose
            // lateinit fields are unset.
            instances[applicationIdentifier] = logger
            return logger
        }

        /**
         * Returns a Logger instance for the given applicationIdentifier; if one already exists it is returned,
         * otherwise a new instance is created and registered.
         */
        @Synchronized
        fun getNewInstance(
            applicationContext: Context,
            applicationIdentifier: String,
            logUploader: LogUploader
        ): Logger {
            // A blank identifier would give worker keys and unique work names that are shared
            // across apps.
            require(applicationIdentifier.isNotBlank()) { "applicationIdentifier must not be blank" }

            // Return an existing instance if present
            instances[applicationIdentifier]?.let {
                StringBuilder("Logger for '").append(applicationIdentifier)
                    .append("' already exists. Returning existing instance. If you intended to create a fresh instance call forceNewInstance().")

                return it
            }

            return createAndRegister(applicationContext, applicationIdentifier, logUploader)
        }

        /**
         * Always creates a new Logger instance for the given applicationIdentifier and replaces any existing one.
         */
        @Synchronized
        fun forceNewInstance(
            applicationContext: Context,
            applicationIdentifier: String,
            logUploader: LogUploader
        ): Logger {
            require(applicationIdentifier.isNotBlank()) { "applicationIdentifier must not be blank" }
            // Always create a fresh instance and replace any existing one
            return createAndRegister(applicationContext, applicationIdentifier, logUploader)
        }

        @Synchronized
        internal fun removeInstance(applicationIdentifier: String) {
            instances.remove(applicationIdentifier)
        }

        /**
         * Samples half of all sessions and, within a sampled session, only ERROR logs. Newlines
         * are removed to give a single-line JSON string.
         */
        private val DEFAULT_SAMPLING_RULE = """
        {
          "sdkMeta": [
            {
              "samplingRate": 1.0
            }
          ],
          "sdkConfig": [
            {
              "samplingRate": 1.0
            }
          ],
          "user": [
            {
              "samplingRate": 1.0
            }
          ],
          "session": [
            {
              "samplingRate": 0.5
            }
          ],
          "log": [
            {
              "samplingRate": 0.0,
              "samplingCriteria": {
                "priority": "INFO"
              }
            },
            {
              "samplingRate": 1.0,
              "samplingCriteria": {
                "priority": "ERROR"
              }
            },
            {
              "samplingRate": 0.0,
              "samplingCriteria": {
                "priority": "WARN"
              }
            },
            {
              "samplingRate": 0.0,
              "samplingCriteria": {
                "priority": "DEBUG"
              }
            }
          ]
        }
    """.trimIndent().replace("\n", "")
            .trim()
    }

    /**
     * Updates the metadata of the current log session with new key-value pairs.
     * If the current session is being sampled, the metadata is updated immediately.
     * Otherwise, the existing metadata is preserved.
     *
     * This method is useful for adding additional context to a session that is already underway,
     * such as dynamic tags or identifiers that become available during runtime.
     *
     * @param additionalMeta A map containing metadata key-value pairs to be added.
     * @return A boolean indicating whether the metadata was updated (true) or not (false).
     * @throws IllegalStateException if called before startSampling() has been invoked.
     *
     * @sample
     * ```
     * // Start a session first
     * logger.startSampling(mapOf("userId" to "12345"))
     *
     * // Later, when additional context is available
     * val dynamicTags = mapOf("userTier" to "premium", "segment" to "power_user")
     * val wasUpdated = logger.updateSession(dynamicTags)
     * ```
     */
    fun updateSession(additionalMeta: Map<String, String>): Boolean = stateLock.write {

        // A session has to exist before it can be updated.
        if (!hasSamplerStarted) {
            throw IllegalStateException("Cannot update session: sampling has not been started. Call startSampling() first.")
        }
        var success = false
        // Only update if there's metadata to add and we're being sampled
        if (additionalMeta.isNotEmpty() && isCurrentlySampling == true) {
            // Create a new map with existing metadata plus new entries
            val updatedMetadata = logSession.metadata.toMutableMap().apply {
                putAll(additionalMeta)
            }

            // Update the session metadata using copy for clarity
            val session = logSession.copy(metadata = updatedMetadata.toMap())
            // The field is replaced only after the snapshot for the background write has been
            // taken.
            logSession.metadata = updatedMetadata
            // Persist the updated session in the background
            samplingIOScope.launch {
                val result = logRepository.updateSession(session)
                if (result) {
                    StringBuilder("Session ")
                        .append(session.sessionId)
                        .append(" metadata updated successfully")
                } else Log.e(
                    TAG, "Failed to " +
                            "update session ${session.sessionId} metadata"
                )
            }
            // True means the update was queued, not that it was persisted. A failed write is only
            // logged.
            success = true
        }

        return success
    }

    /**
     * Schedules a periodic work request to upload logs to the server.
     * The work request will be executed based on the specified constraints and repeat interval.
     * If a work request with the same work name already exists, it is handled according to existingWorkPolicy.
     * @param context The application context.
     * @param constraints The constraints that must be met before the work request is executed.
     * @param repeatInterval The interval at which the work request will be repeated.
     * @param repeatIntervalUnit The time unit for the repeat interval.
     * @param existingWorkPolicy The policy for handling existing work requests.
     */
    fun scheduleUpload(
        context: Context,
        constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build(),
        repeatInterval: Long = 1L,
        repeatIntervalUnit: TimeUnit = TimeUnit.DAYS,
        existingWorkPolicy: ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.UPDATE
    ) {

        Timber.i("Scheduling log upload worker for application: $applicationIdentifier")
        val workManager = WorkManager.getInstance(context)

        // Create a unique work name using the application identifier and worker ID
        val uniqueWorkName =
            "$applicationIdentifier:com.dorvalin.sdk.freshdesk.logging.DelegatingWorker"

        // Build the periodic work request
        val periodicWorkRequest = PeriodicWorkRequestBuilder<DelegatingCoroutineWorker>(
            repeatInterval, repeatIntervalUnit
        ).setConstraints(constraints)
            .setInputData(
                Data.Builder()
                    .putString("WORKER_ID", "$applicationIdentifier:com.dorvalin.logging.LogUploadWorker")
                    .putString("WORKER_CLASS_NAME", LogUploadWorker::class.qualifiedName)
                    .build()
            ).addTag("$applicationIdentifier:com.dorvalin.logging.LogUploadWorker")
            .build()

        // Enqueue the unique periodic work
        workManager.enqueueUniquePeriodicWork(
            uniqueWorkName, existingWorkPolicy, periodicWorkRequest
        )
    }

    /**
     * Schedules the log upload daily, on a connected network, updating any existing work.
     */
    fun scheduleUpload(context: Context) {
        // Same values as the defaults of the full overload.
        scheduleUpload(
            context,
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build(),
            1L,
            TimeUnit.DAYS,
            ExistingPeriodicWorkPolicy.UPDATE
        )
    }

    /**
     * Waits for the jobs launched in [samplingIOScope] to complete.
     *
     * @param timeoutMs Maximum milliseconds to wait for pending logs to flush.
     * @return true if there is no parent job or all child jobs completed before the timeout; false otherwise.
     */
    suspend fun flushPendingLogs(timeoutMs: Long = 2000L): Boolean {
        // A CoroutineScope built from a dispatcher alone gets its own Job, so the null branch is a
        // fallback.
        val parent = samplingIOScope.coroutineContext[Job] ?: return true
        return withTimeoutOrNull(timeoutMs) {
            // On timeout the wait is abandoned and false is returned. Cancelling a join does not
            // cancel the job, so the pending writes keep running.
            parent.children.forEach { it.join() }
            true
        } ?: false
    }

    // Blocks the calling thread until pending logs are flushed or the timeout elapses.
    fun flushBlocking(timeoutMs: Long = 2000L): Boolean {
        // Never call this on the sampling IO thread: the jobs it waits for need that same single
        // thread, so it would block until the timeout.
        return runBlocking {
            flushPendingLogs(timeoutMs)
        }
    }
}
