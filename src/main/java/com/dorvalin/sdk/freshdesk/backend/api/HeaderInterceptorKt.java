/*
 * Header names and fixed values for outgoing requests: JSON content and accept types, a user
 * agent, the app package, the platform, an SDK type marker, and several token headers.
 */
package com.dorvalin.sdk.freshdesk.backend.api;

import org.jetbrains.annotations.NotNull;

public final class HeaderInterceptorKt {
  @NotNull
  public static final String CONTENT_TYPE_HEADER = "Content-Type";
  @NotNull
  public static final String ACCEPT_HEADER = "Accept";
  @NotNull
  public static final String JSON_MEDIA_TYPE = "application/json";
  @NotNull
  public static final String USER_AGENT_HEADER = "User-Agent";
  @NotNull
  public static final String APP_PACKAGE_NAME_HEADER = "X-App-Package-Name";
  @NotNull
  public static final String PLATFORM_HEADER = "X-FC-Platform";
  /**
   * SDK_TYPE_KEY is the name of the sdkType header, sent with SDK_TYPE_VALUE.
   */
  @NotNull
  public static final String SDK_TYPE_KEY = "sdkType";
  @NotNull
  public static final String SDK_TYPE_VALUE = "freshdesk-sdk";
  /**
   * These token header names are lowercase; HTTP header names are case-insensitive, so the server
   * matches them whatever their case.
   */
  @NotNull
  public static final String WEBCHAT_TOKEN_HEADER = "x-webchat-token";
  @NotNull
  public static final String FD_WC_TOKEN_HEADER = "x-fd-wc-token";
  @NotNull
  public static final String VISITOR_AUTH_TOKEN_HEADER = "x-visitor-auth-token";
  @NotNull
  public static final String MOBILE_SDK_HEADER = "x-fd-mobile-sdk";
  @NotNull
  public static final String USER_AGENT_VALUE = "FreshdeskSDK";
}
