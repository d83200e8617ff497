/*
 * Declares how JavaScript is run and how a promise callback object is exposed to it under a name;
 * the one-argument evaluateJS routes through a static helper that drops the result callback.
 */
package com.dorvalin.sdk.freshdesk.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface JSEvaluator {

    // Calls evaluateJS without a callback when bit 1 of the mask is set
    static void evaluateJSWithDefaults(JSEvaluator evaluator, String js, Function1 callback, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: evaluateJS");
        }
        // Example: evaluateJS(js) passes mask 2, so 2 & 2 is nonzero and null replaces the
        // callback.
        evaluator.evaluateJS(js, (mask & 2) != 0 ? null : callback);
    }

    void addJavascriptInterface(@NotNull JSPromiseCallback promiseInterface, @NotNull String interfaceName);

    void evaluateJS(@NotNull String js, @Nullable Function1<String, Unit> callback);

    default void evaluateJS(@NotNull String js) { evaluateJSWithDefaults(this, js, null, 2, null); }
}
