/*
 * Implements the Room database for log entries and sessions. createOpenHelper wires the schema
 * steps that create, drop, open and validate the LogEntry and LogSession tables. Each DAO accessor
 * lazily creates one shared instance, while clearAllTables, the invalidation tracker and the
 * converter and migration lists describe the same two tables to Room.
 */
package com.dorvalin.logging.storage;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dorvalin.logging.log.LogConverters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;


public final class SDKDatabase_Impl extends SDKDatabase {
    /**
     * Volatile, so a DAO written under the lock is seen fully built by threads that read it
     * without the lock.
     */
    public volatile LogDao_Impl _logDao;

    public volatile SessionDaoImpl _sessionDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Delegate version 3 is the schema version. The two strings after the delegate are the
        // identity hash, which must match the value createAllTables stores, and a legacy hash;
        // Room uses them to detect a schema change on open.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Each entry's sessionId must name an existing LogSession, and deleting a session
                // deletes its entries; SQLite enforces both only after onOpen turns foreign keys
                // on.
                db.execSQL("CREATE TABLE IF NOT EXISTS `LogEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `level` TEXT NOT NULL, `payload` TEXT NOT NULL, FOREIGN KEY(`sessionId`) REFERENCES `LogSession`(`sessionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Serves the per-session query in LogDao_Impl and the cascading delete, both of
                // which find entries by session.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_LogEntry_sessionId` ON `LogEntry` (`sessionId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `LogSession` (`sessionId` TEXT NOT NULL, `applicationIdentifier` TEXT NOT NULL, `sessionTimeStamp` INTEGER NOT NULL, `metadata` TEXT NOT NULL, `pendingEvaluation` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))");
                // Composite index on applicationIdentifier then sessionTimeStamp, usable by
                // lookups that filter by application and order or range by time.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_LogSession_applicationIdentifier_sessionTimeStamp` ON `LogSession` (`applicationIdentifier`, `sessionTimeStamp`)");
                // Room's bookkeeping table; row 42 keeps the identity hash that later opens
                // compare with the expected one.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff1fd50934501c4e2673fd88da4116e6')");
            }

            // Runs when Room discards the schema instead of migrating; after both tables are gone,
            // registered callbacks are told about the destructive migration.
            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `LogEntry`");
                db.execSQL("DROP TABLE IF EXISTS `LogSession`");
                // mCallbacks may be null, hence the check before the loop; onCreate and onOpen
                // follow the same pattern.
                final List<? extends RoomDatabase.Callback> _callbacks = SDKDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = SDKDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // The open connection is stored first, so the invalidation tracker and the
                // callbacks below work against this database.
                SDKDatabase_Impl.this.mDatabase = db;
                // SQLite leaves foreign keys off for each new connection; without this, the
                // cascade and the session check declared on LogEntry would not apply.
                db.execSQL("PRAGMA foreign_keys = ON");
                SDKDatabase_Impl.this.internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = SDKDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
                // Removes any full-text search sync triggers Room keeps, ahead of the migration
                // steps.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
            }

            // Compares the schema found on disk with the expected one, LogEntry first. The first
            // mismatch returns false with both descriptions, which stops Room from opening the
            // database; only a full match returns true.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                final HashMap<String, TableInfo.Column> _columnsLogEntry = new HashMap<String, TableInfo.Column>(5);
                // Column arguments are name, type, not-null, primary key position (1 for the key,
                // 0 otherwise), default value and origin.
                _columnsLogEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsLogEntry.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
                _columnsLogEntry.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 0, null, 1));
                _columnsLogEntry.put("level", new TableInfo.Column("level", "TEXT", true, 0, null, 1));
                _columnsLogEntry.put("payload", new TableInfo.Column("payload", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogEntry = new HashSet<TableInfo.ForeignKey>(1);
                // Matches the DDL above: parent table LogSession, on delete CASCADE, on update NO
                // ACTION, child sessionId to parent sessionId.
                _foreignKeysLogEntry.add(new TableInfo.ForeignKey("LogSession", "CASCADE", "NO ACTION", Arrays.asList("sessionId"), Arrays.asList("sessionId")));
                final HashSet<TableInfo.Index> _indicesLogEntry = new HashSet<TableInfo.Index>(1);
                // Non-unique and ascending on sessionId; the name must equal the created index for
                // the comparison to pass.
                _indicesLogEntry.add(new TableInfo.Index("index_LogEntry_sessionId", false, Arrays.asList("sessionId"), Arrays.asList("ASC")));
                final TableInfo _infoLogEntry = new TableInfo("LogEntry", _columnsLogEntry, _foreignKeysLogEntry, _indicesLogEntry);
                final TableInfo _existingLogEntry = TableInfo.read(db, "LogEntry");
                if (!_infoLogEntry.equals(_existingLogEntry)) {
                    return new RoomOpenHelper.ValidationResult(false, "LogEntry(com.dorvalin.logging.log.LogEntry).\n Expected:\n" + _infoLogEntry + "\n Found:\n" + _existingLogEntry);
                }
                final HashMap<String, TableInfo.Column> _columnsLogSession = new HashMap<String, TableInfo.Column>(5);
                _columnsLogSession.put("sessionId", new TableInfo.Column("sessionId", "TEXT", true, 1, null, 1));
                _columnsLogSession.put("applicationIdentifier", new TableInfo.Column("applicationIdentifier", "TEXT", true, 0, null, 1));
                _columnsLogSession.put("sessionTimeStamp", new TableInfo.Column("sessionTimeStamp", "INTEGER", true, 0, null, 1));
                _columnsLogSession.put("metadata", new TableInfo.Column("metadata", "TEXT", true, 0, null, 1));
                _columnsLogSession.put("pendingEvaluation", new TableInfo.Column("pendingEvaluation", "INTEGER", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLogSession = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLogSession = new HashSet<TableInfo.Index>(1);
                _indicesLogSession.add(new TableInfo.Index("index_LogSession_applicationIdentifier_sessionTimeStamp", false, Arrays.asList("applicationIdentifier", "sessionTimeStamp"), Arrays.asList("ASC", "ASC")));
                final TableInfo _infoLogSession = new TableInfo("LogSession", _columnsLogSession, _foreignKeysLogSession, _indicesLogSession);
                final TableInfo _existingLogSession = TableInfo.read(db, "LogSession");
                if (!_infoLogSession.equals(_existingLogSession)) {
                    return new RoomOpenHelper.ValidationResult(false, "LogSession(com.dorvalin.logging.log.LogSession).\n Expected:\n" + _infoLogSession + "\n Found:\n" + _existingLogSession);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ff1fd50934501c4e2673fd88da4116e6", "30e0fdeb6a9f876de7d1f69367422199");
        // The config carries the context, the database name from the Room config and the callback
        // above, so the helper runs those schema steps when it creates, upgrades and opens the
        // database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(_openCallback)
            .build();
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no full-text shadow tables and no views, so only writes to LogEntry and
        // LogSession themselves cause invalidation.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LogEntry","LogSession");
    }

    @Override
    public final void clearAllTables() {
        // Throws on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Delays foreign key checks until commit, so deleting both tables in one transaction
            // cannot fail partway on a reference.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `LogEntry`");
            _db.execSQL("DELETE FROM `LogSession`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // A full WAL checkpoint writes the log back into the database file; its result cursor
            // is closed at once because only the effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when this call was nested
            // in an outer transaction that is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Tells Room that LogSessionRepository needs LogConverters registered and that LogDao
        // needs none.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(LogDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(LogSessionRepository.class, Arrays.<Class<?>>asList(LogConverters.class));
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No automatic migrations: the spec set and the migration list are both empty.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(
        final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        final List<Migration> _autoMigrations = new ArrayList<Migration>();
        return _autoMigrations;
    }

    @Override
    public LogDao logDao() {
        // Double-checked locking: the unlocked read returns quickly once the DAO exists, and the
        // second check under the lock keeps two racing threads from creating two instances;
        // sessionDao follows the same pattern.
        if (this._logDao != null) {
            return this._logDao;
        } else {
            synchronized(this) {
                if(this._logDao == null) {
                    this._logDao = new LogDao_Impl(this);
                }
                return this._logDao;
            }
        }
    }

    @Override
    public LogSessionRepository sessionDao() {
        if (this._sessionDao != null) {
            return this._sessionDao;
        } else {
            synchronized(this) {
                if(this._sessionDao == null) {
                    this._sessionDao = new SessionDaoImpl(this);
                }
                return this._sessionDao;
            }
        }
    }
}
