/*
 * Carries the resumption state of LogUploadWorker.performRotation: the last resumed value and the
 * label that tells the method where it stopped. On resume it stores the value, sets the label's
 * sign bit and runs performRotation again with this object, returning whatever that call returns.
 */
package com.dorvalin.logging;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Re-enters performRotation on the same worker and passes itself, so that call can continue from
 * the label and result kept here.
 */
public final class PerformRotationContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LogUploadWorker worker;

    public PerformRotationContinuation(LogUploadWorker logUploadWorker, ContinuationImpl completion) {
        super(completion);
        this.worker = logUploadWorker;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.worker.performRotation(this);
    }
}
