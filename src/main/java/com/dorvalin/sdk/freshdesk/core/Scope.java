package com.dorvalin.sdk.freshdesk.core;

import org.jetbrains.annotations.NotNull;

import unnamed.Job;
import unnamed.SuspendBlock;

/**
 * Each launching call returns a Job. cancel() acts on the scope as a whole, not on one Job.
 */
public interface Scope {

    @NotNull
    Job launch(@NotNull SuspendBlock block);

    @NotNull
    Job async(@NotNull SuspendBlock block);

    @NotNull
    Job withContext(@NotNull SuspendBlock block);

    void cancel();
}
