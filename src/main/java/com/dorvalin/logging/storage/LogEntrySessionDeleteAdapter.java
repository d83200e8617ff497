package com.dorvalin.logging.storage;

import unnamed.pL;
import unnamed.vQ;

/**
 * Removes every entry of one session in a single statement.
 */
public final class LogEntrySessionDeleteAdapter extends vQ {
    public LogEntrySessionDeleteAdapter(pL database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM LogEntry WHERE sessionId = ?";
    }
}
