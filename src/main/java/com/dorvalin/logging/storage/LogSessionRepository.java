package com.dorvalin.logging.storage;

import com.dorvalin.logging.log.LogSession;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LogSessionRepository {
    void insertSession(@NotNull LogSession session);
    void insertSessions(@NotNull List<LogSession> sessions);
    void updateSession(@NotNull LogSession session);
    /**
     * Only this write returns a value; the other inserts, updates and deletes report nothing back
     * to the caller.
     */
    int removeSession(@NotNull LogSession session);
    void deleteById(@NotNull String sessionId);
    void deleteByApplication(@NotNull String applicationId);

    @NotNull
    ArrayList<LogSession> getSessionsAfter(@NotNull String applicationId, long timestamp);

    @NotNull
    ArrayList<LogSession> getRecentSessions(@NotNull String applicationId, int limit);

}
