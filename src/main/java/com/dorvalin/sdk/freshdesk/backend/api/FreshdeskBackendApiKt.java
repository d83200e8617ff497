/*
 * Path fragments and parameter names for the backend routes. Each full path is API_VERSION_PATH
 * and SDK_PATH, plus VISITOR_PATH for the token routes, joined by slashes; FreshdeskBackendApi
 * repeats these strings in its annotations, so changes must be mirrored there.
 */
package com.dorvalin.sdk.freshdesk.backend.api;

import org.jetbrains.annotations.NotNull;

public final class FreshdeskBackendApiKt {
    @NotNull
    public static final String API_VERSION_PATH = "webchat/v1";
    @NotNull
    public static final String SDK_PATH = "sdk/{sdkId}";
    @NotNull
    public static final String VISITOR_PATH = "visitors/{visitorAlias}";
    @NotNull
    public static final String SDK_ID_PARAM = "sdkId";
    @NotNull
    public static final String VISITOR_ALIAS_PARAM = "visitorAlias";
    @NotNull
    public static final String REGISTER_TOKEN_PATH = "webchat/v1/sdk/{sdkId}/visitors/{visitorAlias}/register-token";
    @NotNull
    public static final String DEREGISTER_TOKEN_PATH = "webchat/v1/sdk/{sdkId}/visitors/{visitorAlias}/deregister-token";
    @NotNull
    public static final String CONFIG_PATH = "webchat/v1/sdk/{sdkId}/config";
    @NotNull
    public static final String PLACEHOLDER_CONFIG_URL = "https://placeholders.cc/files/Xwd159/remote_config";
}
