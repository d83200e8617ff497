/*
 * Room database exposing a log entry DAO and a session DAO; SDKDatabase_Impl creates both, and
 * VERSION is fixed at 0.
 */
package com.dorvalin.logging.storage;

import org.jetbrains.annotations.NotNull;

import androidx.room.RoomDatabase;

public abstract class SDKDatabase extends RoomDatabase {
    public static final int VERSION;

    static {
        VERSION = 0;
    }

    @NotNull
    public abstract LogDao logDao();

    @NotNull
    public abstract LogSessionRepository sessionDao();
}
