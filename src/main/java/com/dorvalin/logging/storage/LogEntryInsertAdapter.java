package com.dorvalin.logging.storage;

import com.dorvalin.logging.log.LogEntry;

import unnamed.JS;
import unnamed.Kk;
import unnamed.pL;

public final class LogEntryInsertAdapter extends Kk {
    public LogEntryInsertAdapter(pL database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next AUTOINCREMENT id.
        // Nonzero ids are stored as given, and a duplicate aborts the insert.
        return "INSERT OR ABORT INTO `LogEntry` (`id`,`timeStamp`,`sessionId`,`level`,`payload`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(final JS statement, final Object item) {
        final LogEntry entity = (LogEntry) item;
        statement.A(1, entity.getId());
        statement.A(2, entity.getTimeStamp());
        statement.r(3, entity.getSessionId());
        statement.r(4, entity.getLevel());
        statement.r(5, entity.getPayload());
    }
}
