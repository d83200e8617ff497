/*
 * Builds SDKStateMachine from RemoteConfigManager, WidgetEventPublisher and SDKScope providers.
 * The state machine sits in the middle of the dependency chain these factories form:
 * WidgetEventPublisher needs a WidgetToNativeBridge, which needs SDKScope, WidgetConfigProvider
 * and Gson. WidgetQueueManager and SDKWebViewBootstrap both take the state machine as input. get()
 * resolves the three providers and hands them to newInstance.
 */
package com.dorvalin.sdk.freshdesk.core.stateManagement;

import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager;
import com.dorvalin.sdk.freshdesk.core.SDKScope;
import com.dorvalin.sdk.freshdesk.core.WidgetEventPublisher;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SDKStateMachineFactory implements Factory<SDKStateMachine> {
  public final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public final Provider<WidgetEventPublisher> widgetEventPublisherProvider;

  public final Provider<SDKScope> sdkScopeProvider;

  public SDKStateMachineFactory(Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<WidgetEventPublisher> widgetEventPublisherProvider,
      Provider<SDKScope> sdkScopeProvider) {
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.widgetEventPublisherProvider = widgetEventPublisherProvider;
    this.sdkScopeProvider = sdkScopeProvider;
  }

  @Override
  public SDKStateMachine get() {
    // Providers are resolved in argument order: the remote config manager, then the event
    // publisher, then the scope. Each call yields a new state machine, so sharing one between
    // WidgetQueueManager and SDKWebViewBootstrap depends on how this factory is wrapped.
    return newInstance(remoteConfigManagerProvider.get(), widgetEventPublisherProvider.get(), sdkScopeProvider.get());
  }

  public static SDKStateMachineFactory create(
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<WidgetEventPublisher> widgetEventPublisherProvider,
      Provider<SDKScope> sdkScopeProvider) {
    return new SDKStateMachineFactory(remoteConfigManagerProvider, widgetEventPublisherProvider, sdkScopeProvider);
  }

  public static SDKStateMachine newInstance(RemoteConfigManager remoteConfigManager,
      WidgetEventPublisher widgetEventPublisher, SDKScope sdkScope) {
    return new SDKStateMachine(remoteConfigManager, widgetEventPublisher, sdkScope);
  }
}
