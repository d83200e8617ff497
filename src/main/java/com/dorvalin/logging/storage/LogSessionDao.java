package com.dorvalin.logging.storage;

import com.dorvalin.logging.log.LogEntry;
import com.dorvalin.logging.log.LogSession;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Sessions and entries of one application. LogStoreImpl maps each member to the Room DAOs; the
 * names are its callers' (Logger, LogUploadWorker, LogRotator).
 */
public interface LogSessionDao {
    void fetchPending();

    void findBySessions(@NotNull List<LogSession> sessions);

    void removeSessions(@NotNull List<LogEntry> entries);

    void getEntriesFor(@NotNull LogSession logSession);

    /**
     * True when exactly one stored row was updated.
     */
    boolean isEvaluationPending(@NotNull LogSession logSession);

    void findBySession(@NotNull LogSession logSession);

    @NotNull
    List<LogEntry> getSessionsByApplication(@NotNull String sessionId);

    void findByEntry(@NotNull LogEntry entry);

    void fetchAll();

    @NotNull
    List<LogSession> getSessionsByLimit(int limit);

    @NotNull
    List<LogSession> getSessionsSince(long timestamp);
}
