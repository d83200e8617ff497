package com.dorvalin.logging.storage;

import androidx.room.InvalidationTracker;

import com.dorvalin.logging.log.LogConverters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.FS;
import unnamed.GS;
import unnamed.Hg;
import unnamed.IA;
import unnamed.ih;
import unnamed.oT;
import unnamed.pL;
import unnamed.r5;
import unnamed.rL;

/**
 * Creates the LogEntry and LogSession schema, checks it on open, and keeps at most one DAO of each
 * kind.
 */
public final class SDKDatabase_Impl extends SDKDatabase {
    public volatile LogDao_Impl _logDao;

    public volatile SessionDaoImpl _sessionDao;

    @Override
    public final GS createOpenHelper(final ih config) {
        // The first hash is the same one written to room_master_table below, and a schema change
        // has to update both.
        final rL _openCallback = new rL(config, new rL.b_2(3) {
            @Override
            public void createAllTables(final FS db) {
                // Entries are removed with their session by ON DELETE CASCADE, which works only
                // while foreign keys are on (see onOpen). SQLite resolves the reference to
                // LogSession when it is used, not when the table is created.
                db.q("CREATE TABLE IF NOT EXISTS `LogEntry` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `sessionId` TEXT NOT NULL, `level` TEXT NOT NULL, `payload` TEXT NOT NULL, FOREIGN KEY(`sessionId`) REFERENCES `LogSession`(`sessionId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Serves lookups of entries by session and the cascade from session deletes.
                db.q("CREATE INDEX IF NOT EXISTS `index_LogEntry_sessionId` ON `LogEntry` (`sessionId`)");
                db.q("CREATE TABLE IF NOT EXISTS `LogSession` (`sessionId` TEXT NOT NULL, `applicationIdentifier` TEXT NOT NULL, `sessionTimeStamp` INTEGER NOT NULL, `metadata` TEXT NOT NULL, `pendingEvaluation` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))");
                // Column order matters: SQLite can use this index for filters on
                // applicationIdentifier alone or together with sessionTimeStamp, but not on
                // sessionTimeStamp alone.
                db.q("CREATE INDEX IF NOT EXISTS `index_LogSession_applicationIdentifier_sessionTimeStamp` ON `LogSession` (`applicationIdentifier`, `sessionTimeStamp`)");
                db.q("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.q("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ff1fd50934501c4e2673fd88da4116e6')");
            }

            @Override
            public void dropAllTables(final FS db) {
                // The child table goes first, so no LogEntry row is left pointing at a dropped
                // LogSession.
                db.q("DROP TABLE IF EXISTS `LogEntry`");
                db.q("DROP TABLE IF EXISTS `LogSession`");
                final List<? extends pL.b_2> _callbacks = SDKDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (pL.b_2 _callback : _callbacks) {
                        _callback.b(db);
                    }
                }
            }

            @Override
            public void onCreate(final FS db) {
                final List<? extends pL.b_2> _callbacks = SDKDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (pL.b_2 _callback : _callbacks) {
                        _callback.a(db);
                    }
                }
            }

            @Override
            public void onOpen(final FS db) {
                SDKDatabase_Impl.this.mDatabase = db;
                // SQLite turns foreign keys off on every new connection, so without this the
                // cascade to LogEntry never runs.
                db.q("PRAGMA foreign_keys = ON");
                SDKDatabase_Impl.this.internalInitInvalidationTracker(db);
                final List<? extends pL.b_2> _callbacks = SDKDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (pL.b_2 _callback : _callbacks) {
                        _callback.c(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(final FS db) {
                Hg.a(db);
            }

            @Override
            public void onPostMigrate(final FS db) {
            }

            // Compares the expected columns, foreign keys and indices with the live tables. The
            // first mismatch returns false with both descriptions, so a LogEntry mismatch hides
            // any LogSession one.
            @Override
            public rL.c_2 onValidateSchema(final FS db) {
                final HashMap<String, oT.a_2> _columnsLogEntry = new HashMap<String, oT.a_2>(5);
                _columnsLogEntry.put("id", new oT.a_2("id", "INTEGER", true, 1, null, 1));
                _columnsLogEntry.put("timeStamp", new oT.a_2("timeStamp", "INTEGER", true, 0, null, 1));
                _columnsLogEntry.put("sessionId", new oT.a_2("sessionId", "TEXT", true, 0, null, 1));
                _columnsLogEntry.put("level", new oT.a_2("level", "TEXT", true, 0, null, 1));
                _columnsLogEntry.put("payload", new oT.a_2("payload", "TEXT", true, 0, null, 1));
                final HashSet<oT.c_2> _foreignKeysLogEntry = new HashSet<oT.c_2>(1);
                // Must describe the same key as the CREATE TABLE above, or validation fails on
                // every open.
                _foreignKeysLogEntry.add(new oT.c_2("LogSession", "CASCADE", "NO ACTION", Arrays.asList("sessionId"), Arrays.asList("sessionId")));
                final HashSet<oT.e_2> _indicesLogEntry = new HashSet<oT.e_2>(1);
                _indicesLogEntry.add(new oT.e_2("index_LogEntry_sessionId", false, Arrays.asList("sessionId"), Arrays.asList("ASC")));
                final oT _infoLogEntry = new oT("LogEntry", _columnsLogEntry, _foreignKeysLogEntry, _indicesLogEntry);
                final oT _existingLogEntry = oT.a(db, "LogEntry");
                if (!_infoLogEntry.equals(_existingLogEntry)) {
                    return new rL.c_2(false, "LogEntry(com.dorvalin.logging.log.LogEntry).\n Expected:\n" + _infoLogEntry + "\n Found:\n" + _existingLogEntry);
                }
                final HashMap<String, oT.a_2> _columnsLogSession = new HashMap<String, oT.a_2>(5);
                _columnsLogSession.put("sessionId", new oT.a_2("sessionId", "TEXT", true, 1, null, 1));
                _columnsLogSession.put("applicationIdentifier", new oT.a_2("applicationIdentifier", "TEXT", true, 0, null, 1));
                _columnsLogSession.put("sessionTimeStamp", new oT.a_2("sessionTimeStamp", "INTEGER", true, 0, null, 1));
                _columnsLogSession.put("metadata", new oT.a_2("metadata", "TEXT", true, 0, null, 1));
                _columnsLogSession.put("pendingEvaluation", new oT.a_2("pendingEvaluation", "INTEGER", true, 0, null, 1));
                final HashSet<oT.c_2> _foreignKeysLogSession = new HashSet<oT.c_2>(0);
                final HashSet<oT.e_2> _indicesLogSession = new HashSet<oT.e_2>(1);
                _indicesLogSession.add(new oT.e_2("index_LogSession_applicationIdentifier_sessionTimeStamp", false, Arrays.asList("applicationIdentifier", "sessionTimeStamp"), Arrays.asList("ASC", "ASC")));
                final oT _infoLogSession = new oT("LogSession", _columnsLogSession, _foreignKeysLogSession, _indicesLogSession);
                final oT _existingLogSession = oT.a(db, "LogSession");
                if (!_infoLogSession.equals(_existingLogSession)) {
                    return new rL.c_2(false, "LogSession(com.dorvalin.logging.log.LogSession).\n Expected:\n" + _infoLogSession + "\n Found:\n" + _existingLogSession);
                }
                return new rL.c_2(true, null);
            }
        }, "ff1fd50934501c4e2673fd88da4116e6", "30e0fdeb6a9f876de7d1f69367422199");
        final GS.b_2 _sqliteConfig = GS.b_2.a(config.a)
            .d(config.b)
            .c(_openCallback)
            .b();
        final GS _helper = config.c.a(_sqliteConfig);
        return _helper;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables or views, so both maps stay empty and only the two tables are
        // tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LogEntry","LogSession");
    }

    @Override
    public final void clearAllTables() {
        super.assertNotMainThread();
        final FS _db = super.getOpenHelper().K();
        try {
            super.beginTransaction();
            // Foreign-key checks wait until commit, so the order of the deletes below cannot break
            // a constraint partway through.
            _db.q("PRAGMA defer_foreign_keys = TRUE");
            _db.q("DELETE FROM `LogEntry`");
            _db.q("DELETE FROM `LogSession`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally even when the deletes fail. VACUUM cannot run inside a transaction,
            // so it waits until after endTransaction, and the checkpoint cursor is closed at once.
            _db.L("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.U()) {
                _db.q("VACUUM");
            }
        }
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(LogDao.class, Collections.<Class<?>>emptyList());
        // Only the session DAO needs LogConverters; LogDao reads and writes plain column values.
        _typeConvertersMap.put(LogSessionRepository.class, Arrays.<Class<?>>asList(LogConverters.class));
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends r5>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends r5>> _autoMigrationSpecsSet = new HashSet<Class<? extends r5>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<IA> getAutoMigrations(
        final Map<Class<? extends r5>, r5> autoMigrationSpecsMap) {
        final List<IA> _autoMigrations = new ArrayList<IA>();
        return _autoMigrations;
    }

    @Override
    public LogDao logDao() {
        // Double-checked locking: volatile makes a DAO built under the lock visible to threads
        // that skip the lock, so each database keeps at most one LogDao_Impl.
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
        // Same pattern, with at most one SessionDaoImpl per database.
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
