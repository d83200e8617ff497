/*
 * Holds a reusable Room delete statement that removes LogSession rows for one bound
 * applicationIdentifier, but only rows whose pendingEvaluation column equals 1; the application's
 * other rows stay.
 */
package com.dorvalin.logging.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeletePendingLogSessionsStatement extends SharedSQLiteStatement {
  public DeletePendingLogSessionsStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM LogSession WHERE pendingEvaluation = 1 AND applicationIdentifier = ?";
    return _query;
  }
}
