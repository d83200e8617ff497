/*
 * Keeps the rotation coroutine's state between suspensions, with index, startTime and endTime
 * surviving here while rotate is suspended. On resume, invokeSuspend stores the result, sets the
 * label's sign bit and calls rotate with only this object, so rotate must read its progress from
 * these fields.
 */
package com.dorvalin.logging.rotation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RotationCleanupContinuation extends ContinuationImpl {
    public int index;
    public int label;
    public Object result;
    public final LogRotator owner;
    public long endTime;
    public long startTime;

    public RotationCleanupContinuation(LogRotator logRotator, ContinuationImpl completion) {
        super(completion);
        this.owner = logRotator;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.owner.rotate(this);
    }
}
