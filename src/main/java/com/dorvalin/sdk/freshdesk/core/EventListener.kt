package com.dorvalin.sdk.freshdesk.core

import com.dorvalin.sdk.freshdesk.events.Event
import com.dorvalin.sdk.freshdesk.utils.Disposable

interface EventListener : Disposable {

    /**
     * Reports whether the listener is one-off. Because it extends Disposable, it can also be
     * released explicitly.
     */
    val isOneOff: Boolean

    val listener: (Event, String?) -> Unit
}
