/*
 * Carries the state of the static LogUploadWorker.deleteSessions across suspensions. On resume it
 * records the value, marks the label and calls deleteSessions with null, false and 0 plus itself,
 * so that call reads its real inputs from these fields.
 */
package com.dorvalin.logging;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The worker field is neither final nor set in this constructor, and re-entry goes through the
 * static deleteSessions.
 */
public final class DeleteSessionsContinuation extends ContinuationImpl {
    public boolean flag;
    public int index;
    public Object result;
    public LogUploadWorker worker;
    public int label;

    public DeleteSessionsContinuation(ContinuationImpl completion) {
        super(completion);
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return LogUploadWorker.deleteSessions(null, null, false, 0, this);
    }
}
