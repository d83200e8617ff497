/*
 * Data-access contract for LogEntry rows: insert one entry, read a session's entries, delete a
 * list.
 */
package com.dorvalin.logging.storage;

import com.dorvalin.logging.log.LogEntry;

import java.util.ArrayList;
import java.util.List;

public interface LogEntryDao {
    void delete(List<LogEntry> entries);

    ArrayList<LogEntry> getEntriesBySession(String sessionId);

    void insert(LogEntry logEntry);
}
