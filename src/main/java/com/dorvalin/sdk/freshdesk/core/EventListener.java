/*
 * Describes a Disposable event subscriber whose callback receives an Event plus a string, and
 * which reports through isOneOff whether it is one-off.
 */
package com.dorvalin.sdk.freshdesk.core;

import com.dorvalin.sdk.freshdesk.events.Event;
import com.dorvalin.sdk.freshdesk.utils.Disposable;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface EventListener extends Disposable {

    public boolean isOneOff();

    @NotNull
    public Function2<Event, String, Unit> getListener();

}
