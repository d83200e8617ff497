package com.dorvalin.logging.rotation

/**
 * 日志轮转结果
 *
 * @property deletedSessionCount 删除的会话数量
 * @property estimatedDeletedLogCount 估算删除的日志条数
 * @property durationMs 耗时（毫秒）
 * @property skippedReason 跳过的原因（如果有）
 * @property error 错误信息（如果有）
 */
data class RotationResult(
    val deletedSessionCount: Int,
    val estimatedDeletedLogCount: Int,
    val durationMs: Long,
    val skippedReason: String? = null,
    val error: String? = null
)
