package com.dorvalin.logging.log;

import org.jetbrains.annotations.NotNull;

import unnamed.Lk;
import unnamed.Mk;

/**
 * Constants run from DEBUG to FATAL, and reordering them changes ordinals.
 */
public enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    FATAL;

    private static final Lk entries = Mk.a(values());

    @NotNull
    public static Lk getEntries() {
        return entries;
    }
}
