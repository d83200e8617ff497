package com.dorvalin.logging.storage;

import com.dorvalin.logging.log.LogEntry;
import com.dorvalin.logging.log.LogSession;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.Outcome;

/**
 * Every method is marked nullable, so callers must treat null as a possible result, even from the
 * list queries.
 */
public interface LogSessionDao {
    @Nullable
    Outcome fetchPending();

    @Nullable
    Outcome insertSessions(@NotNull List sessions);

    @Nullable
    Outcome removeSessions(@NotNull List sessions);

    @Nullable
    Outcome insert(@NotNull LogSession logSession);

    /**
     * Boxed Boolean, so null is a third outcome besides true and false.
     */
    @Nullable
    Boolean isEvaluationPending(@NotNull LogSession logSession);

    @Nullable
    Outcome findBySession(@NotNull LogSession logSession);

    @Nullable
    List getSessionsByApplication(@NotNull String applicationIdentifier);

    @Nullable
    Outcome findByEntry(@NotNull LogEntry entry);

    @Nullable
    Outcome fetchAll();

    @Nullable
    List getSessionsByLimit(int limit);

    @Nullable
    List getSessionsSince(long timestamp);
}
