/*
 * Deletes log sessions older than a retention window while keeping a configured number of them.
 * The single suspend method, rotate, reads LogRotationConfig, computes a cutoff time, asks
 * LogSessionDao for sessions older than it, drops the last preserveRecentSessions entries of that
 * list, and deletes the rest in one DAO call. Every path returns a RotationResult rather than
 * throwing an Exception: skipped runs set skippedReason, failures set error, and each result
 * carries the elapsed time.
 */
package com.dorvalin.logging.rotation

import com.dorvalin.logging.log.LogSession
import com.dorvalin.logging.storage.LogSessionDao
import timber.log.Timber
import java.util.Date

/**
 * 日志轮转器，负责删除过期的日志会话
 *
 * 核心逻辑：
 * 1. 找出早于保留天数截止时间的会话
 * 2. 如果老会话数量不超过阈值，全部保留；否则按阈值选出要删除的会话并删除
 *
 * @property logRepository 日志数据仓库
 * @property config 日志轮转配置
 */
class LogRotator(
    private val logRepository: LogSessionDao,
    private val config: LogRotationConfig
) {
    /**
     * 执行日志轮转
     *
     * @return 轮转结果
     */
    suspend fun rotate(): RotationResult {
        // Taken before the enabled check so that even the disabled result reports a durationMs.
        val startTime = System.currentTimeMillis()

        // 检查轮转是否启用
        if (!config.enabled) {
            Timber.d("Log rotation disabled by configuration")
            return RotationResult(
                deletedSessionCount = 0,
                estimatedDeletedLogCount = 0,
                durationMs = System.currentTimeMillis() - startTime,
                skippedReason = "Rotation disabled"
            )
        }

        // Exceptions from either DAO call end up in the catch below and become a result with error
        // set.
        try {
            // 计算截止时间戳（保留最近 N 天的会话）
            val cutoffTime = System.currentTimeMillis() - (config.retentionDays * 24 * 60 * 60 * 1000L)
            // For example, retentionDays = 7 puts the cutoff 7 × 86,400,000 = 604,800,000 ms
            // before now.
            Timber.d("Log rotation: cutoff time = ${Date(cutoffTime)} (${config.retentionDays} days ago)")

            // 查找所有早于截止时间的会话
            val sessionsToDelete = logRepository.getSessionsBefore(cutoffTime)

            if (sessionsToDelete.isEmpty()) {
                Timber.d("Log rotation: no sessions older than ${Date(cutoffTime)} found")
                return RotationResult(
                    deletedSessionCount = 0,
                    estimatedDeletedLogCount = 0,
                    durationMs = System.currentTimeMillis() - startTime,
                    skippedReason = "No old sessions"
                )
            }

            // 应用阈值逻辑
            val sessionsToDeleteActual = if (sessionsToDelete.size > config.preserveRecentSessions) {
                // 按阈值选出要删除的会话
                sessionsToDelete.dropLast(config.preserveRecentSessions)
            } else {
                // 老日志数量 ≤ 阈值，全部保留
                Timber.d("Log rotation: only ${sessionsToDelete.size} old sessions found, preserving all (threshold: ${config.preserveRecentSessions})")
                // With preserveRecentSessions = 3, five old sessions go through dropLast(3), which
                // deletes the first two in the order the DAO returned them. Three or fewer old
                // sessions land here and none are deleted.
                emptyList<LogSession>()
            }

            // Only the else branch above can make this list empty, because dropLast on a list
            // longer than its argument leaves at least one element.
            if (sessionsToDeleteActual.isEmpty()) {
                return RotationResult(
                    deletedSessionCount = 0,
                    estimatedDeletedLogCount = 0,
                    durationMs = System.currentTimeMillis() - startTime,
                    skippedReason = "All sessions preserved (threshold: ${config.preserveRecentSessions})"
                )
            }

            // 估算将要删除的日志数量（按每个会话约 100 条计算）
            val estimatedDeletedLogCount = sessionsToDeleteActual.size * 100

            // 一次性删除选中的会话
            logRepository.deleteSessions(sessionsToDeleteActual)

            val durationMs = System.currentTimeMillis() - startTime

            Timber.i("Log rotation completed: deleted ${sessionsToDeleteActual.size} sessions in ${durationMs}ms (retention: ${config.retentionDays}d, preserved: ${config.preserveRecentSessions})")

            // The estimated count is a flat 100 per deleted session, not a figure reported by the
            // DAO.
            return RotationResult(
                deletedSessionCount = sessionsToDeleteActual.size,
                estimatedDeletedLogCount = estimatedDeletedLogCount,
                durationMs = durationMs
            )

        } catch (e: Exception) {
            val durationMs = System.currentTimeMillis() - startTime
            Timber.e(e, "Log rotation failed after ${durationMs}ms: ${e.message}")

            // Falls back to the exception class name when the message is null, so error is never
            // null on this path.
            return RotationResult(
                deletedSessionCount = 0,
                estimatedDeletedLogCount = 0,
                durationMs = durationMs,
                error = e.message ?: e.javaClass.name
            )
        }
    }
}
