package com.dorvalin.logging.storage;

import unnamed.Database;
import unnamed.SharedStatement;

public final class DeleteLogSessionsByApplication extends SharedStatement {
    public DeleteLogSessionsByApplication(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Removes all of an application's sessions, pending or not; its identifier fills the
        // placeholder.
        return "DELETE FROM LogSession WHERE applicationIdentifier = ?";
    }
}
