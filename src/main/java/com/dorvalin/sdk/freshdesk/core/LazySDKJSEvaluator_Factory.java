/*
 * Builds LazySDKJSEvaluator for Dagger from a single SDKWebViewBootstrap provider, which get
 * resolves and passes to the constructor through newInstance.
 */
package com.dorvalin.sdk.freshdesk.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton scope is recorded here, but get always constructs anew; reuse of one evaluator relies
 * on the component holding it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LazySDKJSEvaluator_Factory implements Factory<LazySDKJSEvaluator> {
  public final Provider<SDKWebViewBootstrap> sdkWebViewBootstrapProvider;

  public LazySDKJSEvaluator_Factory(Provider<SDKWebViewBootstrap> sdkWebViewBootstrapProvider) {
    this.sdkWebViewBootstrapProvider = sdkWebViewBootstrapProvider;
  }

  @Override
  public LazySDKJSEvaluator get() {
    // The bootstrap is resolved only here, not when the factory is created.
    return newInstance(sdkWebViewBootstrapProvider.get());
  }

  public static LazySDKJSEvaluator_Factory create(
      Provider<SDKWebViewBootstrap> sdkWebViewBootstrapProvider) {
    return new LazySDKJSEvaluator_Factory(sdkWebViewBootstrapProvider);
  }

  public static LazySDKJSEvaluator newInstance(SDKWebViewBootstrap sdkWebViewBootstrap) {
    return new LazySDKJSEvaluator(sdkWebViewBootstrap);
  }
}
