/*
 * Gathers string constants for conversation notifications: a channel title and id, a sender user
 * type, a "{{app_name}}" placeholder token and seven short lookup keys.
 */
package com.dorvalin.sdk.freshdesk.notification;

import org.jetbrains.annotations.NotNull;

public final class NotificationManagerKt {
    @NotNull
    public static final String CHANNEL_TITLE = "Conversations";

    @NotNull
    public static final String CHANNEL_ID = "fd_conv_notif_ch";

    @NotNull
    public static final String SENDER_USER_TYPE = "freshdesk_user";

    /**
     * The double braces are part of the token, so any match against this constant must include
     * them.
     */
    @NotNull
    public static final String APP_NAME_PLACEHOLDER = "{{app_name}}";

    @NotNull
    public static final String TOPIC_ID_KEY = "topic_id";

    @NotNull
    public static final String TOPIC_NAME_KEY = "topic_name";

    @NotNull
    public static final String NAME_KEY = "name";

    @NotNull
    public static final String ID_KEY = "id";

    @NotNull
    public static final String BODY_KEY = "body";

    @NotNull
    public static final String SOURCE_KEY = "source";

    @NotNull
    public static final String CONTENT_KEY = "content";
}
