package com.dorvalin.sdk.freshdesk.backend.repository;

import com.dorvalin.logging.LogUploader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ApiResult;
import unnamed.Continuation;

/**
 * Every call takes a continuation that receives the ApiResult. The returned Object is nullable, so
 * callers must handle null.
 */
public interface FreshdeskRepository extends LogUploader {
    @Nullable
    Object fetchSolutions(
            @NotNull String query,
            @NotNull Continuation<? super ApiResult> continuation
    );

    @Nullable
    Object fetchConfig(
            @NotNull Continuation<? super ApiResult> continuation
    );

    @Nullable
    Object sendEvent(
            @NotNull String eventName,
            @NotNull Continuation<? super ApiResult> continuation
    );
}
