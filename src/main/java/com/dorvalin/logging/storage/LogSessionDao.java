package com.dorvalin.logging.storage;

import com.dorvalin.logging.log.LogEntry;
import com.dorvalin.logging.log.LogSession;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Sessions and entries of one application. LogStoreImpl maps each member to the Room DAOs; its
 * callers are Logger, LogUploadWorker and LogRotator.
 */
public interface LogSessionDao {
    void deleteAllSessions();

    void deleteSessions(@NotNull List<LogSession> sessions);

    void deleteEntries(@NotNull List<LogEntry> entries);

    void deleteSession(@NotNull LogSession logSession);

    /**
     * True when exactly one stored row was updated.
     */
    boolean updateSession(@NotNull LogSession logSession);

    void insertSession(@NotNull LogSession logSession);

    @NotNull
    List<LogEntry> getEntriesBySession(@NotNull String sessionId);

    void insertEntry(@NotNull LogEntry entry);

    void deletePendingSessions();

    @NotNull
    List<LogSession> getSessions(int offset);

    @NotNull
    List<LogSession> getSessionsBefore(long timestamp);
}
