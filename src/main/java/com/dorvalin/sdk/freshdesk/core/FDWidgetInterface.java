package com.dorvalin.sdk.freshdesk.core;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface FDWidgetInterface {

    // Calls open with the home options when bit 0 of the mask is set
    static void openWithDefaults(FDWidgetInterface widget, String options, int mask, Object marker) {
        // A non-null marker means a super call, which this default-argument path cannot serve, so
        // it throws at once.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: open");
        }
        // When bit 0 is set, the passed options are ignored completely. Mask 1 opens home even if
        // options is non-empty; mask 0 forwards options as given.
        widget.openWithOptions((mask & 1) != 0 ? "{\"home\": true}" : options);
    }

    void setCallback(@NotNull Function1<Result<Object>, Unit> callback);

    void show(@NotNull String options);

    default void open() { openWithDefaults(this, null, 1, null); }

    void openWithOptions(@NotNull String options);

    void close();

    void setProperty(@NotNull String key, @NotNull String value);

    void navigate(@NotNull String route);

    void sendMessageWithType(@NotNull String message, @NotNull String type);

    void sendMessage(@NotNull String message);

    void track(@NotNull String eventName);

    void hide();

    void reset();

    interface Ticket {
        void submit(@NotNull String ticketInput);
    }

    interface User {
        void setUserProperty(@NotNull String fields, @NotNull Function1<Result<Object>, Unit> callback);

        void identify(@NotNull Function1<Result<Object>, Unit> callback);

        void getUserInfo(@NotNull Function1<Result<Object>, Unit> callback);
    }
}
