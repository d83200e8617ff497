/*
 * Shared Room statement that deletes one application's LogSession rows whose pendingEvaluation is
 * 1; rows with any other value stay, and the caller binds applicationIdentifier.
 */
package com.dorvalin.logging.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeletePendingLogSessionsByApplication extends SharedSQLiteStatement {
    public DeletePendingLogSessionsByApplication(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM LogSession WHERE pendingEvaluation = 1 AND applicationIdentifier = ?";
    }
}
