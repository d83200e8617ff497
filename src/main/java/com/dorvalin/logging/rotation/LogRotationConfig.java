/*
 * Immutable rotation settings with fixed values: every constructor path sets retentionDays to 20,
 * enabled to true and preserveRecentSessions to 5. Equality, hashing and the text form use all
 * three fields, so any two instances are equal.
 */
package com.dorvalin.logging.rotation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LogRotationConfig {
    public final int retentionDays;
    public final boolean enabled;
    public final int preserveRecentSessions;
    public LogRotationConfig() {
        this(0);
    }
    // Every field takes its default value; the argument is not read
    public LogRotationConfig(int defaultMask) {
        this.retentionDays = 20;
        this.enabled = true;
        this.preserveRecentSessions = 5;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LogRotationConfig)) {
            return false;
        }
        LogRotationConfig other = (LogRotationConfig) obj;
        return this.retentionDays == other.retentionDays &&
               this.enabled == other.enabled &&
               this.preserveRecentSessions == other.preserveRecentSessions;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31. For the fixed values, 20 * 31 + 1231
        // (Boolean.hashCode(true)) is 1851, times 31 is 57381, plus 5 gives 57386 for every
        // instance.
        return (((Integer.hashCode(this.retentionDays) * 31) + Boolean.hashCode(this.enabled)) * 31) + Integer.hashCode(this.preserveRecentSessions);
    }

    @Override
    @NotNull
    public String toString() {
        return "LogRotationConfig(retentionDays=" + this.retentionDays + ", enabled=" + this.enabled + ", preserveRecentSessions=" + this.preserveRecentSessions + ")";
    }
}
