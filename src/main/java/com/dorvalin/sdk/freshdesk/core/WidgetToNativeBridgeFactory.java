/*
 * Builds WidgetToNativeBridge in two steps: constructor injection of SDKScope and
 * WidgetConfigProvider, then field injection of Gson through WidgetToNativeBridgeMembersInjector.
 * In this file only get() performs both steps. newInstance runs just the constructor, so a bridge
 * made by calling it directly has no Gson set until injectGson is called.
 */
package com.dorvalin.sdk.freshdesk.core;

import com.dorvalin.sdk.freshdesk.data.WidgetConfigProvider;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WidgetToNativeBridgeFactory implements Factory<WidgetToNativeBridge> {
  public final Provider<SDKScope> sdkScopeProvider;

  public final Provider<WidgetConfigProvider> widgetConfigProviderProvider;

  public final Provider<Gson> gsonProvider;

  public WidgetToNativeBridgeFactory(Provider<SDKScope> sdkScopeProvider,
      Provider<WidgetConfigProvider> widgetConfigProviderProvider, Provider<Gson> gsonProvider) {
    this.sdkScopeProvider = sdkScopeProvider;
    this.widgetConfigProviderProvider = widgetConfigProviderProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public WidgetToNativeBridge get() {
    // The constructor runs before Gson is assigned, so the bridge's constructor cannot use its
    // gson field.
    WidgetToNativeBridge instance = newInstance(sdkScopeProvider.get(), widgetConfigProviderProvider.get());
    // A Gson is taken from the provider on every call.
    WidgetToNativeBridgeMembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static WidgetToNativeBridgeFactory create(Provider<SDKScope> sdkScopeProvider,
      Provider<WidgetConfigProvider> widgetConfigProviderProvider, Provider<Gson> gsonProvider) {
    return new WidgetToNativeBridgeFactory(sdkScopeProvider, widgetConfigProviderProvider, gsonProvider);
  }

  public static WidgetToNativeBridge newInstance(SDKScope sdkScope,
      WidgetConfigProvider widgetConfigProvider) {
    return new WidgetToNativeBridge(sdkScope, widgetConfigProvider);
  }
}
