package com.dorvalin.logging.storage;

import com.dorvalin.logging.log.LogEntry;

import unnamed.JS;
import unnamed.Jk;
import unnamed.pL;

public final class LogEntryDeleteAdapter extends Jk {
    public LogEntryDeleteAdapter(pL database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Deletes by primary key only, so an entry whose id is not stored removes nothing.
        return "DELETE FROM `LogEntry` WHERE `id` = ?";
    }

    @Override
    public final void bind(final JS statement, final Object item) {
        statement.A(1, ((LogEntry) item).getId());
    }
}
