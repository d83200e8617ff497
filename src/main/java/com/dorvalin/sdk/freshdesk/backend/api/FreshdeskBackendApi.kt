package com.dorvalin.sdk.freshdesk.backend.api

import com.dorvalin.sdk.freshdesk.backend.model.CommonResponse
import com.dorvalin.sdk.freshdesk.backend.model.RegisterDevicePayload
import com.dorvalin.sdk.freshdesk.backend.model.RegisterDeviceResponse
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig
import com.dorvalin.sdk.freshdesk.backend.model.UnRegisterDevicePayload
import com.dorvalin.sdk.freshdesk.logging.HaystackPayload
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Retrofit service; relative paths resolve against the Retrofit base URL, and each path parameter
 * fills the placeholder of the same name.
 */
interface FreshdeskBackendApi {
    @POST("webchat/v1/sdk/{sdkId}/visitors/{visitorAlias}/register-token")
    suspend fun registerDevice(
        @Path("sdkId") sdkId: String,
        @Path("visitorAlias") visitorAlias: String,
        @Body payload: RegisterDevicePayload,
    ): CommonResponse<RegisterDeviceResponse>

    @POST("webchat/v1/sdk/{sdkId}/visitors/{visitorAlias}/deregister-token")
    suspend fun unregisterDevice(
        @Path("sdkId") sdkId: String,
        @Path("visitorAlias") visitorAlias: String,
        @Body payload: UnRegisterDevicePayload,
    ): CommonResponse<String>

    /**
     * No path here: the full upload address comes from the url argument, and the auth token goes
     * in the X-Auth-Token header.
     */
    @POST
    suspend fun uploadLogs(
        @Url url: String,
        @Header("X-Auth-Token") authToken: String,
        @Body payload: HaystackPayload,
    ): Response<Unit>

    @GET("webchat/v1/sdk/{sdkId}/config")
    suspend fun fetchRemoteConfig(@Path("sdkId") sdkId: String): CommonResponse<RemoteConfig>

    /**
     * Absolute URL, so this call ignores the base URL and always targets the fixed address.
     */
    @GET("https://placeholders.cc/files/Xwd159/remote_config")
    suspend fun fetchPlaceholderConfig(): CommonResponse<RemoteConfig>
}
