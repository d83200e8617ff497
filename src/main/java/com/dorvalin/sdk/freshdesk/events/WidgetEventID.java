/*
 * Holds event names written in "area:action" form, such as "widget:loading" or "csat:updated", as
 * compile-time string constants that callers inline. Seven fields share a name with SDKEventID
 * fields, yet their values differ in form, for example "unreadCount:notify" here against the
 * prefixed ".FDUnreadCount" there, so the two sets are not interchangeable by field name.
 */
package com.dorvalin.sdk.freshdesk.events;

import org.jetbrains.annotations.NotNull;

public final class WidgetEventID {

    @NotNull
    public static final String WIDGET_LOADING = "widget:loading";
    @NotNull
    public static final String WIDGET_SCRIPT_LOADED = "widget:scriptLoaded";
    @NotNull
    public static final String WIDGET_LOADED = "widget:loaded";
    @NotNull
    public static final String UNREAD_COUNT = "unreadCount:notify";
    @NotNull
    public static final String USER_CLEARED = "user:cleared";
    @NotNull
    public static final String USER_CREATED = "user:created";
    /**
     * The action part is all lower case, "statechange", unlike the camel case in "unreadCount" and
     * "scriptLoaded".
     */
    @NotNull
    public static final String USER_STATE_CHANGE = "user:statechange";
    @NotNull
    public static final String MESSAGE_SENT = "message:sent";
    @NotNull
    public static final String MESSAGE_RECEIVED = "message:received";
    @NotNull
    public static final String DOWNLOAD_FILE = "download:file";
    @NotNull
    public static final String FRAME_STATE_CHANGE = "frame:statechange";
    @NotNull
    public static final String WIDGET_CLOSED = "widget:closed";
    @NotNull
    public static final String WIDGET_OPENED = "widget:opened";
    @NotNull
    public static final String CSAT_RECEIVED = "csat:received";
    @NotNull
    public static final String CSAT_UPDATED = "csat:updated";
    @NotNull
    public static final String WIDGET_DESTROYED = "widget:destroyed";

    @NotNull
    public static final WidgetEventID INSTANCE = new WidgetEventID();

    private WidgetEventID() {
    }
}
