/*
 * Contract for events, each exposing a non-null name string.
 */
package com.dorvalin.sdk.freshdesk.events;

import org.jetbrains.annotations.NotNull;

public interface Event {

    @NotNull
    String name();
}
