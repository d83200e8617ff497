package com.dorvalin.logging;

import com.dorvalin.logging.log.LogEntry;
import com.dorvalin.logging.log.LogSession;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

/**
 * Uploads log entries or sessions through Kotlin suspend functions as Java sees them: each call
 * takes a Continuation and returns either the Boolean outcome or the coroutine suspension marker,
 * resuming the continuation later.
 */
public interface LogUploader {
    // Upload a batch of log entries
    @Nullable
    Object uploadLogs(@NotNull List<LogEntry> sessionWithLogs, @NotNull Continuation<? super Boolean> completion);

    // Upload a batch of sessions
    @Nullable
    Object uploadSessions(@NotNull List<LogSession> sessions, @NotNull Continuation<? super Boolean> completion);
}
