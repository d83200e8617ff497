/*
 * Holds the resume state of the worker's session upload coroutine. On resume, invokeSuspend saves
 * the incoming result, marks the label and calls uploadSessionLogs again with null, 0 and false in
 * place of its arguments. The session list, current session, index and flag it needs to continue
 * therefore travel in these fields rather than as parameters.
 */
package com.dorvalin.logging;

import com.dorvalin.logging.log.LogSession;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UploadSessionLogsContinuation extends ContinuationImpl {
    public boolean flag;
    public int index;
    public Object result;
    public final LogUploadWorker worker;
    public int label;
    public List sessions;
    public LogSession session;

    public UploadSessionLogsContinuation(LogUploadWorker logUploadWorker, ContinuationImpl completion) {
        super(completion);
        this.worker = logUploadWorker;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.worker.uploadSessionLogs(null, 0, false, this);
    }
}
