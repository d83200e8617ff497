/*
 * Deletes single LogSession entities by primary key through Room: createQuery supplies the
 * statement, and bind fills its one placeholder from the entity's session id.
 */
package com.dorvalin.logging.storage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorvalin.logging.log.LogSession;

public final class LogSessionDeleteAdapter extends EntityDeletionOrUpdateAdapter<LogSession> {
  public LogSessionDeleteAdapter(final RoomDatabase database) {
    super(database);
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `LogSession` WHERE `sessionId` = ?";
  }

  @Override
  public void bind(final SupportSQLiteStatement statement, final LogSession entity) {
    // Index 1 is the query's only placeholder, because SQLite parameter indexes start at 1, not 0.
    statement.bindString(1, entity.getSessionId());
  }
}
