/*
 * Assembles SDKWebViewBootstrap, which takes the Android Context, WebViewStartupManager,
 * SDKWebViewFactory, SDKScope and SDKStateMachine, from six providers. get() resolves five of them
 * at once and passes the sixth, for LazySDKJSEvaluator, through unresolved, so the bootstrap
 * decides when and whether that evaluator is obtained. The static create() and newInstance() let
 * callers build the factory or the bootstrap directly, without going through get().
 */
package com.dorvalin.sdk.freshdesk.core;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine;
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope metadata records a singleton scope, but get() below builds a fresh bootstrap on each
 * call, so any single shared instance depends on how this factory is wrapped.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SDKWebViewBootstrapFactory implements Factory<SDKWebViewBootstrap> {
  public final Provider<Context> contextProvider;

  public final Provider<WebViewStartupManager> webViewStartupManagerProvider;

  public final Provider<SDKWebViewFactory> sdkWebViewFactoryProvider;

  public final Provider<SDKScope> sdkScopeProvider;

  public final Provider<SDKStateMachine> sdkStateMachineProvider;

  public final Provider<LazySDKJSEvaluator> lazySDKJSEvaluatorProvider;

  public SDKWebViewBootstrapFactory(Provider<Context> contextProvider,
      Provider<WebViewStartupManager> webViewStartupManagerProvider,
      Provider<SDKWebViewFactory> sdkWebViewFactoryProvider, Provider<SDKScope> sdkScopeProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider,
      Provider<LazySDKJSEvaluator> lazySDKJSEvaluatorProvider) {
    this.contextProvider = contextProvider;
    this.webViewStartupManagerProvider = webViewStartupManagerProvider;
    this.sdkWebViewFactoryProvider = sdkWebViewFactoryProvider;
    this.sdkScopeProvider = sdkScopeProvider;
    this.sdkStateMachineProvider = sdkStateMachineProvider;
    this.lazySDKJSEvaluatorProvider = lazySDKJSEvaluatorProvider;
  }

  @Override
  public SDKWebViewBootstrap get() {
    // Java evaluates arguments left to right, so if an earlier provider throws, the later ones are
    // never asked. The evaluator provider is passed as it is rather than through get().
    return newInstance(contextProvider.get(), webViewStartupManagerProvider.get(), sdkWebViewFactoryProvider.get(), sdkScopeProvider.get(), sdkStateMachineProvider.get(), lazySDKJSEvaluatorProvider);
  }

  public static SDKWebViewBootstrapFactory create(Provider<Context> contextProvider,
      Provider<WebViewStartupManager> webViewStartupManagerProvider,
      Provider<SDKWebViewFactory> sdkWebViewFactoryProvider, Provider<SDKScope> sdkScopeProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider,
      Provider<LazySDKJSEvaluator> lazySDKJSEvaluatorProvider) {
    return new SDKWebViewBootstrapFactory(contextProvider, webViewStartupManagerProvider, sdkWebViewFactoryProvider, sdkScopeProvider, sdkStateMachineProvider, lazySDKJSEvaluatorProvider);
  }

  public static SDKWebViewBootstrap newInstance(Context context,
      WebViewStartupManager webViewStartupManager, SDKWebViewFactory sdkWebViewFactory,
      SDKScope sdkScope, SDKStateMachine sdkStateMachine,
      Provider<LazySDKJSEvaluator> lazySDKJSEvaluatorProvider) {
    return new SDKWebViewBootstrap(context, webViewStartupManager, sdkWebViewFactory, sdkScope, sdkStateMachine, lazySDKJSEvaluatorProvider);
  }
}
