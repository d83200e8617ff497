/*
 * Holds the event identifier strings, each formed as PREFIX plus a dotted "FD" suffix, such as
 * PREFIX + ".FDUserCreated". All are compile-time constants, so callers inline them and must be
 * recompiled if a value changes.
 */
package com.dorvalin.sdk.freshdesk.events;

import org.jetbrains.annotations.NotNull;

public final class SDKEventID {
    @NotNull
    private static final String PREFIX = "com.freshdesk.sdk";
    @NotNull
    public static final String UNDEFINED = PREFIX + ".FDUndefined";
    @NotNull
    public static final String USER_CREATED = PREFIX + ".FDUserCreated";
    @NotNull
    public static final String USER_AUTHENTICATED = PREFIX + ".FDUserAuthenticated";
    @NotNull
    public static final String USER_CLEARED = PREFIX + ".FDUserCleared";
    @NotNull
    public static final String UNREAD_COUNT = PREFIX + ".FDUnreadCount";
    @NotNull
    public static final String MESSAGE_RECEIVED = PREFIX + ".FDMessageReceived";
    @NotNull
    public static final String MESSAGE_SENT = PREFIX + ".FDMessageSent";
    @NotNull
    public static final String DOWNLOAD_FILE = PREFIX + ".FDDownloadFile";
    @NotNull
    public static final String USER_STATE_CHANGE = PREFIX + ".FDUserStateChange";

    /**
     * The constructor is private, so this is the only instance; the identifiers are static and
     * need no instance to be read.
     */
    @NotNull
    public static final SDKEventID INSTANCE = new SDKEventID();

    private SDKEventID() {
    }
}
