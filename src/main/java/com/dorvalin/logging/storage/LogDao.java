/*
 * Declares the log entry operations on the database: adding one entry, removing a batch, and
 * reading the entries of one session.
 */
package com.dorvalin.logging.storage;

import com.dorvalin.logging.log.LogEntry;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LogDao {
    void insert(@NotNull LogEntry entry);

    void deleteEntries(@NotNull List<LogEntry> logs);

    @NotNull
    ArrayList<LogEntry> getEntriesBySession(@NotNull String sessionId);
}
