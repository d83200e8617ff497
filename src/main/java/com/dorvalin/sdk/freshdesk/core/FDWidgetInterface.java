/*
 * Declares the native calls into the support widget: opening screens, tickets and articles,
 * tracking events, resetting state, and async user and token queries that answer through a
 * callback taking a Kotlin Result. The static helper is how the no-argument open fills in its
 * default options.
 */
package com.dorvalin.sdk.freshdesk.core;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface FDWidgetInterface {

    // Calls open with the home options when bit 0 of the mask is set
    static void openWithDefaults(FDWidgetInterface widget, String options, int mask, Object marker) {
        // A non-null marker signals a super call, which this default-argument path refuses.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: open");
        }
        // Example: open() passes mask 1, so 1 & 1 is 1 and the options become {"home": true}; with
        // bit 0 clear the caller's string is used.
        widget.openWithOptions((mask & 1) != 0 ? "{\"home\": true}" : options);
    }

    void getToken(@NotNull Function1<Result<Object>, Unit> callback);

    void openTicket(@NotNull String ticketId);

    default void open() { openWithDefaults(this, null, 1, null); }

    void openWithOptions(@NotNull String options);

    void close();

    void ticketWithPayload(@NotNull String command, @NotNull String payload);

    void reInit(@NotNull String config);

    void track(@NotNull String eventName, @NotNull String eventData);

    void openArticle(@NotNull String articleId);

    void onUserStateEvent(@NotNull String userState);

    void openKb();

    void reset();

    interface Ticket {
        void setProperties(@NotNull String properties);
    }

    interface User {
        void setUserProperty(@NotNull String fields, @NotNull Function1<Result<Object>, Unit> callback);

        void clear(@NotNull Function1<Result<Object>, Unit> callback);

        void getUserInfo(@NotNull Function1<Result<Object>, Unit> callback);
    }
}
