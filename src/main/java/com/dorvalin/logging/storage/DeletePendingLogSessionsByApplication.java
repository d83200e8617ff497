package com.dorvalin.logging.storage;

import unnamed.Database;
import unnamed.SharedStatement;

public final class DeletePendingLogSessionsByApplication extends SharedStatement {
    public DeletePendingLogSessionsByApplication(Database database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Sessions whose pendingEvaluation is not 1 are kept; only the application identifier is
        // bound.
        return "DELETE FROM LogSession WHERE pendingEvaluation = 1 AND applicationIdentifier = ?";
    }
}
