/*
 * Carries the state of LogUploadWorker.uploadBatches across suspensions, so its loop over sessions
 * survives each one. Every resume stores the incoming value, marks the label as resumed and calls
 * uploadBatches again on the same worker with this object.
 */
package com.dorvalin.logging;

import com.dorvalin.logging.log.LogSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Keeps the state of uploadBatches between re-entries: the session iterator and list, the session
 * in progress, its fetched entries and logs, and a count and index.
 */
public final class UploadBatchesContinuation extends ContinuationImpl {
    public int count;
    public ArrayList entries;
    public int index;
    public ArrayList logs;
    public Object result;
    /**
     * Set once at construction, so every re-entry runs on the worker that created this
     * continuation.
     */
    public final LogUploadWorker worker;
    public int label;
    public Iterator sessionIterator;
    public List sessionList;
    public LogSession session;

    public UploadBatchesContinuation(LogUploadWorker logUploadWorker, ContinuationImpl completion) {
        super(completion);
        this.worker = logUploadWorker;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        // Stored before re-entry because uploadBatches only receives 0 and this object, so the
        // resumed value can reach it only through this field.
        this.result = obj;
        // The sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Passes 0 as the count, so progress has to come from the fields of this object.
        return this.worker.uploadBatches(0, this);
    }
}
