/*
 * Builds SDKWebViewFactory objects for the dependency graph from a Context, an SDKConfig, a
 * WidgetToNativeBridge and a ScriptLoader. get() asks each of the four providers for a value and
 * passes them to newInstance, which calls the constructor. create() wraps the providers in a new
 * factory.
 */
package com.dorvalin.sdk.freshdesk.ui;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.core.WidgetToNativeBridge;
import com.dorvalin.sdk.freshdesk.data.SDKConfig;
import com.dorvalin.sdk.freshdesk.utils.ScriptLoader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is only recorded here. get() returns a new SDKWebViewFactory every time, so a
 * single shared object relies on the graph caching this factory's result.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SDKWebViewFactoryFactory implements Factory<SDKWebViewFactory> {
  public final Provider<Context> contextProvider;

  public final Provider<SDKConfig> configProvider;

  public final Provider<WidgetToNativeBridge> bridgeProvider;

  public final Provider<ScriptLoader> loaderProvider;

  public SDKWebViewFactoryFactory(Provider<Context> contextProvider,
      Provider<SDKConfig> configProvider, Provider<WidgetToNativeBridge> bridgeProvider,
      Provider<ScriptLoader> loaderProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.bridgeProvider = bridgeProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public SDKWebViewFactory get() {
    // Arguments are evaluated left to right, so the providers are asked in the order context,
    // config, bridge, loader.
    return newInstance(contextProvider.get(), configProvider.get(), bridgeProvider.get(), loaderProvider.get());
  }

  public static SDKWebViewFactoryFactory create(Provider<Context> contextProvider,
      Provider<SDKConfig> configProvider, Provider<WidgetToNativeBridge> bridgeProvider,
      Provider<ScriptLoader> loaderProvider) {
    return new SDKWebViewFactoryFactory(contextProvider, configProvider, bridgeProvider, loaderProvider);
  }

  public static SDKWebViewFactory newInstance(Context context, SDKConfig config,
      WidgetToNativeBridge bridge, ScriptLoader loader) {
    return new SDKWebViewFactory(context, config, bridge, loader);
  }
}
