/*
 * Contract for storing log sessions and entries: insert, update, query and delete them, and clear
 * the cache or database. Most operations return kotlin Unit, and updateSession returns a Boolean.
 */
package com.dorvalin.logging.storage;

import com.dorvalin.logging.log.LogEntry;
import com.dorvalin.logging.log.LogSession;

import java.util.List;

import kotlin.Unit;

public interface LogManager {
    Unit clearCache();

    Unit clearDatabase();

    Unit deleteEntries(List entries);

    Unit deleteSession(LogSession session);

    List getRecentSessions(int limit);

    List getEntriesBySession(String sessionId);

    List getSessionsSince(long timestamp);

    Unit insertSessions(List sessions);

    Unit insertEntry(LogEntry logEntry);

    Unit insertSession(LogSession session);

    Boolean updateSession(LogSession session);
}
