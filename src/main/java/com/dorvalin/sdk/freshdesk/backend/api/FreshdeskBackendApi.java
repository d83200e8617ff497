/*
 * Retrofit service for the SDK backend in which every method is a Kotlin suspend function seen
 * from Java: it takes a Continuation last and returns Object, so it has to be called from a
 * coroutine. Paths are resolved against the Retrofit base URL, except in uploadLogs, whose target
 * comes from its @Url argument, and fetchPlaceholderConfig, whose annotation holds an absolute URL
 * that replaces the base.
 */
package com.dorvalin.sdk.freshdesk.backend.api;

import com.dorvalin.sdk.freshdesk.backend.model.CommonResponse;
import com.dorvalin.sdk.freshdesk.backend.model.RegisterDevicePayload;
import com.dorvalin.sdk.freshdesk.backend.model.RegisterDeviceResponse;
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig;
import com.dorvalin.sdk.freshdesk.backend.model.UnRegisterDevicePayload;
import com.dorvalin.sdk.freshdesk.logging.HaystackPayload;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FreshdeskBackendApi {
    @POST("webchat/v1/sdk/{sdkId}/visitors/{visitorAlias}/register-token")
    @Nullable
    Object registerDevice(@Path("sdkId") @NotNull String sdkId, @Path("visitorAlias") @NotNull String visitorAlias,
            @Body @NotNull RegisterDevicePayload payload,
            @NotNull Continuation<? super CommonResponse<RegisterDeviceResponse>> continuation);

    @POST("webchat/v1/sdk/{sdkId}/visitors/{visitorAlias}/deregister-token")
    @Nullable
    Object unregisterDevice(@Path("sdkId") @NotNull String sdkId, @Path("visitorAlias") @NotNull String visitorAlias,
            @Body @NotNull UnRegisterDevicePayload payload,
            @NotNull Continuation<? super CommonResponse<String>> continuation);

    /**
     * Returns a raw Response with a Unit body instead of a CommonResponse wrapper, so only the
     * HTTP status and headers carry a result; the token travels in the X-Auth-Token header.
     */
    @POST
    @Nullable
    Object uploadLogs(@Url @NotNull String url, @Header("X-Auth-Token") @NotNull String authToken,
            @Body @NotNull HaystackPayload payload, @NotNull Continuation<? super Response<Unit>> continuation);

    @GET("webchat/v1/sdk/{sdkId}/config")
    @Nullable
    Object fetchRemoteConfig(@Path("sdkId") @NotNull String sdkId,
            @NotNull Continuation<? super CommonResponse<RemoteConfig>> continuation);

    /**
     * Takes no sdkId and yields the same RemoteConfig type as fetchRemoteConfig, but from a fixed
     * absolute address.
     */
    @GET("https://placeholders.cc/files/Xwd159/remote_config")
    @Nullable
    Object fetchPlaceholderConfig(@NotNull Continuation<? super CommonResponse<RemoteConfig>> continuation);
}
