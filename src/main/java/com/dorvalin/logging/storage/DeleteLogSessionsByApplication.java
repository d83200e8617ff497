/*
 * Shared Room statement that deletes every LogSession row of one application; the caller binds
 * applicationIdentifier to its single placeholder before executing.
 */
package com.dorvalin.logging.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteLogSessionsByApplication extends SharedSQLiteStatement {
    public DeleteLogSessionsByApplication(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM LogSession WHERE applicationIdentifier = ?";
    }
}
