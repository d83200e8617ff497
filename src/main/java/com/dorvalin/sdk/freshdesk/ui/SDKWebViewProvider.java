/*
 * Builds SDKWebView instances for the dependency graph from the same four inputs as
 * SDKWebViewFactoryFactory: a Context, an SDKConfig, a WidgetToNativeBridge and a ScriptLoader.
 * get() asks each provider once, in that order, and passes the values to newInstance, which calls
 * the SDKWebView constructor directly.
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
 * Despite the recorded singleton scope, this class does not cache. Each get() builds another
 * SDKWebView, so sharing one view depends on how the graph wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SDKWebViewProvider implements Factory<SDKWebView> {
  public final Provider<Context> contextProvider;

  public final Provider<SDKConfig> configProvider;

  public final Provider<WidgetToNativeBridge> bridgeProvider;

  public final Provider<ScriptLoader> loaderProvider;

  public SDKWebViewProvider(Provider<Context> contextProvider, Provider<SDKConfig> configProvider,
      Provider<WidgetToNativeBridge> bridgeProvider, Provider<ScriptLoader> loaderProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.bridgeProvider = bridgeProvider;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public SDKWebView get() {
    return newInstance(contextProvider.get(), configProvider.get(), bridgeProvider.get(), loaderProvider.get());
  }

  public static SDKWebViewProvider create(Provider<Context> contextProvider,
      Provider<SDKConfig> configProvider, Provider<WidgetToNativeBridge> bridgeProvider,
      Provider<ScriptLoader> loaderProvider) {
    return new SDKWebViewProvider(contextProvider, configProvider, bridgeProvider, loaderProvider);
  }

  /**
   * Lets callers that already hold the four values build a view without going through providers.
   */
  public static SDKWebView newInstance(Context context, SDKConfig config,
      WidgetToNativeBridge bridge, ScriptLoader loader) {
    return new SDKWebView(context, config, bridge, loader);
  }
}
