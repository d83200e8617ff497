/*
 * Session storage keyed by application id: LogSession rows are inserted, updated and deleted one
 * at a time or in lists, purged per application, and read back as lists bounded by a timestamp or
 * an offset.
 */
package com.dorvalin.logging.storage;

import com.dorvalin.logging.log.LogSession;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LogSessionRepository {
    void deleteSession(@NotNull LogSession session);
    void deleteSessions(@NotNull List<LogSession> sessions);
    void insertSession(@NotNull LogSession session);
    /**
     * Returns an int, whereas LogSessionDao.updateSession reports its outcome as a boolean.
     */
    int updateSession(@NotNull LogSession session);
    void deletePendingByApplication(@NotNull String applicationId);
    void deleteByApplication(@NotNull String applicationId);

    @NotNull
    ArrayList<LogSession> getSessionsBefore(@NotNull String applicationId, long timestamp);

    @NotNull
    ArrayList<LogSession> getRecentSessions(@NotNull String applicationId, int offset);

}
