/*
 * Holds a reusable Room delete statement that removes every LogSession row whose
 * applicationIdentifier equals the single bound parameter.
 */
package com.dorvalin.logging.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteLogSessionsByAppStatement extends SharedSQLiteStatement {
  public DeleteLogSessionsByAppStatement(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    final String _query = "DELETE FROM LogSession WHERE applicationIdentifier = ?";
    return _query;
  }
}
