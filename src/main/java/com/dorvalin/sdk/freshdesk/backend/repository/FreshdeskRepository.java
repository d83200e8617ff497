package com.dorvalin.sdk.freshdesk.backend.repository;

import com.dorvalin.logging.LogUploader;
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.Result;
import kotlin.coroutines.Continuation;

/**
 * Every call takes a continuation that receives the Result, so Kotlin sees each as a suspend
 * function returning that Result.
 */
public interface FreshdeskRepository extends LogUploader {
    Object unregisterDevice(
            @NotNull String deviceId,
            @NotNull Continuation<? super Result<String>> continuation
    );

    Object fetchConfig(
            @NotNull Continuation<? super Result<RemoteConfig>> continuation
    );

    Object registerDevice(
            @NotNull String pushToken,
            @NotNull Continuation<? super Result<String>> continuation
    );
}
