/*
 * Declares the levels in the order DEBUG, INFO, WARN, ERROR, FATAL, which fixes their ordinals at
 * 0 to 4; entries is built once from values().
 */
package com.dorvalin.logging.log;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
    FATAL;

    private static final EnumEntries<LogLevel> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<LogLevel> getEntries() {
        return entries;
    }
}
