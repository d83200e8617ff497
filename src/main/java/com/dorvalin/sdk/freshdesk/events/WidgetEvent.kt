/*
 * Models widget lifecycle states and auth outcomes as singleton objects, each reporting a short
 * name through Event's name(), plus a parser that maps incoming prefixed strings onto them.
 */
package com.dorvalin.sdk.freshdesk.events

sealed interface WidgetEvent : Event {
    data object NotLoaded : WidgetEvent {
        override fun name() = "notLoaded"
    }

    data object Loading : WidgetEvent {
        override fun name() = "loading"
    }

    data object ScriptLoaded : WidgetEvent {
        override fun name() = "scriptLoaded"
    }

    data object Loaded : WidgetEvent {
        override fun name() = "loaded"
    }

    data object Closed : WidgetEvent {
        override fun name() = "closed"
    }

    data object Opened : WidgetEvent {
        override fun name() = "opened"
    }

    data object Destroyed : WidgetEvent {
        override fun name() = "destroyed"
    }

    data object AuthSuccess : WidgetEvent {
        override fun name() = "authSuccess"
    }

    data object AuthExpired : WidgetEvent {
        override fun name() = "authExpired"
    }

    /**
     * The only variant carrying data, so two instances with different reasons are not equal.
     */
    data class AuthFailed(val reason: String) : WidgetEvent {
        override fun name() = "authFailed"
    }

    companion object {
        /**
         * Accepts only six "widget:"-prefixed names, not the unprefixed strings name() returns; it
         * never yields NotLoaded or the auth variants, and anything else throws
         * IllegalArgumentException.
         */
        internal fun fromName(name: String): WidgetEvent = when (name) {
            "widget:loading" -> Loading
            "widget:scriptLoaded" -> ScriptLoaded
            "widget:loaded" -> Loaded
            "widget:closed" -> Closed
            "widget:opened" -> Opened
            "widget:destroyed" -> Destroyed
            else -> throw IllegalArgumentException("Undefined widget event: $name")
        }
    }
}
