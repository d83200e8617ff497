/*
 * Builds SDKCore for Dagger by field injection rather than constructor arguments. create and the
 * constructor just store nineteen providers; get then makes an empty SDKCore through the
 * no-argument newInstance and fills each field by calling the matching static setter on
 * SDKCore_MembersInjector, one provider at a time. Because the fields are written after
 * construction, nothing in SDKCore's constructor can use them, and the object is complete only
 * once get returns. Adding a dependency means a new provider field, a constructor and create
 * parameter, and a new inject call in get, all in matching position.
 */
package com.dorvalin.sdk.freshdesk.core;

import android.content.Context;

import com.dorvalin.logging.sampling.Logger;
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider;
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository;
import com.dorvalin.sdk.freshdesk.core.auth.JWTHelper;
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine;
import com.dorvalin.sdk.freshdesk.core.stateManagement.WidgetQueueManager;
import com.dorvalin.sdk.freshdesk.data.WidgetConfigProvider;
import com.dorvalin.sdk.freshdesk.logging.ConsoleLogTree;
import com.dorvalin.sdk.freshdesk.logging.ProductionLogTree;
import com.dorvalin.sdk.freshdesk.notification.NotificationManager;
import com.dorvalin.sdk.freshdesk.storage.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * No scope is recorded, so each get yields a new SDKCore with its own resolution of every
 * provider.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SDKCore_Factory implements Factory<SDKCore> {
  /**
   * Typed as Scope, not SDKScope, so it takes whatever binding the component has for Scope.
   */
  public final Provider<Scope> sdkScopeProvider;

  public final Provider<WidgetJS> widgetJsProvider;

  public final Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider;

  public final Provider<FreshdeskEventBroadcaster> freshdeskEventBroadcasterProvider;

  /**
   * Preferences, like every dependency here, is resolved on each get call through its provider,
   * with no caching in this class.
   */
  public final Provider<Preferences> preferencesProvider;

  public final Provider<FreshdeskRepository> freshdeskRepositoryProvider;

  public final Provider<NotificationManager> notificationManagerProvider;

  public final Provider<Context> sdkContextProvider;

  public final Provider<ProductionLogTree> productionLogTreeProvider;

  public final Provider<ConsoleLogTree> consoleLogTreeProvider;

  /**
   * The Logger comes from the sampling logging package and is a separate type from the two log
   * trees above.
   */
  public final Provider<Logger> sdkLoggerProvider;

  public final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public final Provider<SDKStateMachine> sdkStateMachineProvider;

  public final Provider<WidgetConfigProvider> widgetConfigProvider;

  public final Provider<WidgetQueueManager> widgetQueueManagerProvider;

  public final Provider<JWTHelper> jwtHelperProvider;

  /**
   * The web-view bootstrap and the startup manager are two separate dependencies, each with its
   * own provider.
   */
  public final Provider<SDKWebViewBootstrap> webViewBootstrapProvider;

  public final Provider<WebViewStartupManager> webViewStartupManagerProvider;

  /**
   * Named without the Provider suffix but still a Provider, read only inside get.
   */
  public final Provider<BackendConfigProvider> backendConfigProvider;

  /**
   * Stores the providers without calling any of them, so nothing is built until get runs.
   */
  public SDKCore_Factory(Provider<Scope> sdkScopeProvider,
      Provider<WidgetJS> widgetJsProvider,
      Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider,
      Provider<FreshdeskEventBroadcaster> freshdeskEventBroadcasterProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FreshdeskRepository> freshdeskRepositoryProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Context> sdkContextProvider, Provider<ProductionLogTree> productionLogTreeProvider,
      Provider<ConsoleLogTree> consoleLogTreeProvider, Provider<Logger> sdkLoggerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider,
      Provider<WidgetConfigProvider> widgetConfigProvider,
      Provider<WidgetQueueManager> widgetQueueManagerProvider,
      Provider<JWTHelper> jwtHelperProvider, Provider<SDKWebViewBootstrap> webViewBootstrapProvider,
      Provider<WebViewStartupManager> webViewStartupManagerProvider,
      Provider<BackendConfigProvider> backendConfigProvider) {
    this.sdkScopeProvider = sdkScopeProvider;
    this.widgetJsProvider = widgetJsProvider;
    this.widgetToNativeBridgeProvider = widgetToNativeBridgeProvider;
    this.freshdeskEventBroadcasterProvider = freshdeskEventBroadcasterProvider;
    this.preferencesProvider = preferencesProvider;
    this.freshdeskRepositoryProvider = freshdeskRepositoryProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.sdkContextProvider = sdkContextProvider;
    this.productionLogTreeProvider = productionLogTreeProvider;
    this.consoleLogTreeProvider = consoleLogTreeProvider;
    this.sdkLoggerProvider = sdkLoggerProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    this.sdkStateMachineProvider = sdkStateMachineProvider;
    this.widgetConfigProvider = widgetConfigProvider;
    this.widgetQueueManagerProvider = widgetQueueManagerProvider;
    this.jwtHelperProvider = jwtHelperProvider;
    this.webViewBootstrapProvider = webViewBootstrapProvider;
    this.webViewStartupManagerProvider = webViewStartupManagerProvider;
    this.backendConfigProvider = backendConfigProvider;
  }

  /**
   * Each call performs a full construction plus nineteen provider lookups; a caller wanting one
   * shared SDKCore must keep the returned instance itself.
   */
  @Override
  public SDKCore get() {
    // Construct first with no arguments; the injected fields are set only by the calls that
    // follow, so SDKCore must not rely on them in its constructor or initializers.
    SDKCore instance = newInstance();
    // Each line resolves one provider and assigns the matching field; the order mirrors
    // SDKCore_MembersInjector.injectMembers, so both paths populate SDKCore identically. A
    // provider that throws leaves the instance partly filled, and it is never returned.
    SDKCore_MembersInjector.injectSdkScope(instance, sdkScopeProvider.get());
    SDKCore_MembersInjector.injectWidgetJs(instance, widgetJsProvider.get());
    SDKCore_MembersInjector.injectWidgetToNativeBridge(instance, widgetToNativeBridgeProvider.get());
    SDKCore_MembersInjector.injectFreshdeskEventBroadcaster(instance, freshdeskEventBroadcasterProvider.get());
    SDKCore_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    // The repository comes through the interface type, so the binding chosen for
    // FreshdeskRepository decides which implementation SDKCore talks to.
    SDKCore_MembersInjector.injectFreshdeskRepository(instance, freshdeskRepositoryProvider.get());
    SDKCore_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
    SDKCore_MembersInjector.injectSdkContext(instance, sdkContextProvider.get());
    SDKCore_MembersInjector.injectProductionLogTree(instance, productionLogTreeProvider.get());
    SDKCore_MembersInjector.injectConsoleLogTree(instance, consoleLogTreeProvider.get());
    SDKCore_MembersInjector.injectSdkLogger(instance, sdkLoggerProvider.get());
    SDKCore_MembersInjector.injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    SDKCore_MembersInjector.injectSdkStateMachine(instance, sdkStateMachineProvider.get());
    SDKCore_MembersInjector.injectWidgetConfigProvider(instance, widgetConfigProvider.get());
    SDKCore_MembersInjector.injectWidgetQueueManager(instance, widgetQueueManagerProvider.get());
    SDKCore_MembersInjector.injectJwtHelper(instance, jwtHelperProvider.get());
    SDKCore_MembersInjector.injectWebViewBootstrap(instance, webViewBootstrapProvider.get());
    SDKCore_MembersInjector.injectWebViewStartupManager(instance, webViewStartupManagerProvider.get());
    SDKCore_MembersInjector.injectBackendConfigProvider(instance, backendConfigProvider.get());
    // Returned only after all nineteen assignments succeed.
    return instance;
  }

  /**
   * Wraps the providers in a new factory; the argument order must match the constructor's.
   */
  public static SDKCore_Factory create(Provider<Scope> sdkScopeProvider,
      Provider<WidgetJS> widgetJsProvider,
      Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider,
      Provider<FreshdeskEventBroadcaster> freshdeskEventBroadcasterProvider,
      Provider<Preferences> preferencesProvider,
      Provider<FreshdeskRepository> freshdeskRepositoryProvider,
      Provider<NotificationManager> notificationManagerProvider,
      Provider<Context> sdkContextProvider, Provider<ProductionLogTree> productionLogTreeProvider,
      Provider<ConsoleLogTree> consoleLogTreeProvider, Provider<Logger> sdkLoggerProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider,
      Provider<WidgetConfigProvider> widgetConfigProvider,
      Provider<WidgetQueueManager> widgetQueueManagerProvider,
      Provider<JWTHelper> jwtHelperProvider, Provider<SDKWebViewBootstrap> webViewBootstrapProvider,
      Provider<WebViewStartupManager> webViewStartupManagerProvider,
      Provider<BackendConfigProvider> backendConfigProvider) {
    return new SDKCore_Factory(sdkScopeProvider, widgetJsProvider, widgetToNativeBridgeProvider, freshdeskEventBroadcasterProvider, preferencesProvider, freshdeskRepositoryProvider, notificationManagerProvider, sdkContextProvider, productionLogTreeProvider, consoleLogTreeProvider, sdkLoggerProvider, remoteConfigManagerProvider, sdkStateMachineProvider, widgetConfigProvider, widgetQueueManagerProvider, jwtHelperProvider, webViewBootstrapProvider, webViewStartupManagerProvider, backendConfigProvider);
  }

  /**
   * Takes no dependencies: SDKCore is built empty and whoever calls this must fill its fields, as
   * get does.
   */
  public static SDKCore newInstance() {
    return new SDKCore();
  }
}
