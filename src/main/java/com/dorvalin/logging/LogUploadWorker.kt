package com.dorvalin.logging

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import com.dorvalin.logging.log.LogSession
import com.dorvalin.logging.rotation.LogRotator
import com.dorvalin.logging.storage.LogSessionDao
import dagger.Module
import javax.inject.Inject
import timber.log.Timber

class LogUploadWorker @Inject constructor(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    @Inject
    lateinit var logRepository: LogSessionDao

    @Inject
    lateinit var logUploader: LogUploader

    @Inject
    lateinit var rotationManager: LogRotator

    override suspend fun doWork(): Result {
        // First, run rotation to clean up old sessions
        performRotation()

        // Then proceed with uploading
        val uploadResult = uploadBatches(UPLOAD_BATCH_LIMIT)
        // Only a result equal to success passes through; anything else is reported as failure,
        // never as retry.
        return when (uploadResult) {
            Result.success() -> Result.success()
            else -> Result.failure()
        }
    }

    /**
     * Performs log rotation to clean up old sessions
     */
    private suspend fun performRotation() {
        try {
            val rotationResult = rotationManager.rotate()

            when {
                rotationResult.error == null && rotationResult.deletedSessionCount > 0 -> {
                    Timber.i(
                        "Log rotation: deleted ${rotationResult.deletedSessionCount} sessions " +
                                "(~${rotationResult.estimatedDeletedLogCount} logs) in ${rotationResult.durationMs}ms"
                    )
                }
                rotationResult.skippedReason != null -> {
                    Timber.d("Log rotation: ${rotationResult.skippedReason}")
                }
            }
        } catch (e: Exception) {
            // Rotation errors are logged and swallowed so upload still runs.
            Timber.e(e, "Log rotation failed, continuing with upload: ${e.message}")
            // Continue with upload even if rotation fails completely
        }
    }

    private suspend fun uploadBatches(uploadBatchSizeLimit: Int): Result {
        /**
         * batch upload limit is maxed out, return success for the
         * scheduler.
         */
        if (uploadBatchSizeLimit <= ZERO)
            return Result.success()

        val logSessions = logRepository.getSessions(ZERO)
        /**
         * Batch is evacuated, return success since batches were
         * uploaded successfully
         */
        Timber.d("UploadWorker: Current session batch size: ${logSessions.size} ")
        if (logSessions.isEmpty())
            return Result.success()
        /**
         * Fail on the first session whose upload fails, otherwise record
         * for each session whether any of its logs were uploaded.
         */
        val uploadStatusList = logSessions.map { logSession ->
            val uploadStatus = uploadSessionLogs(
                logSession,
                RETRY_COUNT,
                lastFileUploadStatus = false)
            // This return leaves uploadBatches, not just the lambda, because map is inline; the
            // first failed session fails the whole run, and sessions after it are not tried.
            if (uploadStatus == false)
                return Result.failure()
            // A null status (session had no logs) is stored as false, so the session stays in the
            // deletion list but is not passed to uploadSessions.
            logSession to (uploadStatus == true)
        }

        val hasMoreSessions = logRepository.getSessions(SESSIONS_LIMIT).isNotEmpty()
        val uploadedSessions = uploadStatusList
            .filter { it.second }
            .map { it.first }
        /**
         * If no further sessions are pending, the last session of this batch is kept.
         */
        val allSessions = uploadStatusList.map { it.first }
        // Filtering by equality drops every session equal to the last one, not just the final
        // element.
        val sessions = if (hasMoreSessions) allSessions
            else allSessions.filter { it != logSessions.last() }
        if(uploadedSessions.isEmpty())
            return deleteSessions(sessions, hasMoreSessions, uploadBatchSizeLimit)
        val isSuccess = logUploader.uploadSessions(uploadedSessions) == true
        return if (isSuccess) deleteSessions(sessions, hasMoreSessions, uploadBatchSizeLimit) else Result.failure()
    }

    private companion object {
        private const val UPLOAD_BATCH_LIMIT = 5
        private const val RETRY_COUNT = 5
        private const val SESSIONS_LIMIT = 100
        private const val ZERO = 0

        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        /**
         * Recursion is bounded by the batch count: starting from UPLOAD_BATCH_LIMIT of 5, at most
         * five further rounds run before uploadBatches sees zero and returns success.
         */
        private suspend fun LogUploadWorker.deleteSessions(
            sessions: List<LogSession>,
            hasMoreSessions: Boolean,
            batches: Int
        ): ListenableWorker.Result {
            // An empty list is not passed to deleteSessions.
            if(sessions.isNotEmpty()) logRepository.deleteSessions(sessions)
            return if (hasMoreSessions) {
                uploadBatches(batches - 1)
            } else ListenableWorker.Result.success()
        }
    }

    /**
     * Return the result of upload of the session: false if an upload failed,
     * true if logs of the session were uploaded, null if the session had no logs.
     */
    private suspend fun uploadSessionLogs(
        session: LogSession,
        uploadLimit: Int,
        lastFileUploadStatus: Boolean
    ): Boolean? {
        /**
         * batch size is exhausted just return the last return status
         * last folder was successfully uploaded. If upload number is 0 and
         * last time it was not successful, it implies this session had no logs
         * Hence return null.
         */
        if(uploadLimit <= ZERO)
            // With RETRY_COUNT 5, a session whose logs come back in two non-empty reads uploads
            // twice, then finds no logs and returns true; a session with no logs on the first read
            // returns null.
            return if(lastFileUploadStatus) true else null
        val logs = logRepository.getEntriesBySession(session.sessionId)
        /**
         * file is empty consider it as successful and move ahead with further
         * uploading of sessions. No logs for this session hence return null
         */
        if (logs.isEmpty())
            return if(lastFileUploadStatus) true else null
        /**
         * if the above check passes, perform file upload, if failure return
         * false, to ensure further thread are not run for files.
         */
        if(logUploader.uploadLogs(logs) != true)
            return false
        // Uploaded logs are removed before the next read, so each recursive call fetches the next
        // chunk for this session.
        logRepository.deleteEntries(logs)
        /**
         * all checks passed, reduce the limit by one and recurse
         */
        return uploadSessionLogs(session, uploadLimit - 1, lastFileUploadStatus = true)
    }

    @Module
    internal abstract class LogUploadModule
}
