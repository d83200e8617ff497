package com.dorvalin.sdk.freshdesk.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Equality and hash follow the wrapped function, so a new adapter around the same lambda matches
 * an already registered observer, e.g. for removeObserver.
 */
class ObserverAdapter(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Only another Observer that is also a FunctionAdapter can be equal.
     */
    override fun equals(other: Any?): Boolean = if (other !is Observer<*> || other !is FunctionAdapter) {
        false
    } else {
        getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        function(value)
    }

}
