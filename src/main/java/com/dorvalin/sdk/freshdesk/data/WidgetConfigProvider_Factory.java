/*
 * Builds WidgetConfigProvider from a Context, an SDKConfig, a function that yields RemoteConfig
 * and a Gson, all received as providers. get() resolves the four providers in that order and
 * passes the results to newInstance. The function is handed over without being invoked, so a
 * RemoteConfig is produced only when WidgetConfigProvider calls it. Unlike the other factories
 * here, this one keeps its provider fields private.
 */
package com.dorvalin.sdk.freshdesk.data;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig;

import kotlin.jvm.functions.Function0;

/**
 * The scope metadata names no scope, and get() builds a separate WidgetConfigProvider on every
 * call.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WidgetConfigProvider_Factory implements Factory<WidgetConfigProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<SDKConfig> sdkConfigProvider;

  /**
   * The remote config provider is passed as the remoteConfigProvider constructor argument.
   */
  private final Provider<Function0<RemoteConfig>> remoteConfigProvider;

  private final Provider<Gson> gsonProvider;

  public WidgetConfigProvider_Factory(Provider<Context> contextProvider,
      Provider<SDKConfig> sdkConfigProvider, Provider<Function0<RemoteConfig>> remoteConfigProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.sdkConfigProvider = sdkConfigProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public WidgetConfigProvider get() {
    // If any provider throws, the ones after it in this argument list are not called and no
    // WidgetConfigProvider is built.
    return newInstance(contextProvider.get(), sdkConfigProvider.get(), remoteConfigProvider.get(), gsonProvider.get());
  }

  public static WidgetConfigProvider_Factory create(Provider<Context> contextProvider,
      Provider<SDKConfig> sdkConfigProvider, Provider<Function0<RemoteConfig>> remoteConfigProvider,
      Provider<Gson> gsonProvider) {
    return new WidgetConfigProvider_Factory(contextProvider, sdkConfigProvider, remoteConfigProvider, gsonProvider);
  }

  public static WidgetConfigProvider newInstance(Context context, SDKConfig sdkConfig,
      Function0<RemoteConfig> remoteConfigProvider, Gson gson) {
    return new WidgetConfigProvider(context, sdkConfig, remoteConfigProvider, gson);
  }
}
