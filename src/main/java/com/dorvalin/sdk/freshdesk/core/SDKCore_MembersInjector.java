/*
 * Fills the injectable fields of an SDKCore that already exists. The constructor and create store
 * nineteen providers; injectMembers resolves each once and hands the value to a static setter that
 * writes straight into the SDKCore field. SDKCore_Factory.get calls those same static setters with
 * its own providers, so both paths set the same fields in the same order. The setters assign
 * fields directly, so those SDKCore fields must stay accessible from this package; a private field
 * would not compile here.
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

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Carries no scope metadata, unlike the factories: scoping belongs to how SDKCore is bound, not to
 * injecting its fields.
 */
@QualifierMetadata
@DaggerGenerated
public final class SDKCore_MembersInjector implements MembersInjector<SDKCore> {
  /**
   * Same provider set as SDKCore_Factory; a member added to one class must be added to the other,
   * or the two injection paths drift apart.
   */
  public final Provider<Scope> sdkScopeProvider;

  public final Provider<WidgetJS> widgetJsProvider;

  public final Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider;

  public final Provider<FreshdeskEventBroadcaster> freshdeskEventBroadcasterProvider;

  public final Provider<Preferences> preferencesProvider;

  public final Provider<FreshdeskRepository> freshdeskRepositoryProvider;

  public final Provider<NotificationManager> notificationManagerProvider;

  public final Provider<Context> sdkContextProvider;

  public final Provider<ProductionLogTree> productionLogTreeProvider;

  public final Provider<ConsoleLogTree> consoleLogTreeProvider;

  public final Provider<Logger> sdkLoggerProvider;

  public final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public final Provider<SDKStateMachine> sdkStateMachineProvider;

  public final Provider<WidgetConfigProvider> widgetConfigProvider;

  public final Provider<WidgetQueueManager> widgetQueueManagerProvider;

  public final Provider<JWTHelper> jwtHelperProvider;

  public final Provider<SDKWebViewBootstrap> webViewBootstrapProvider;

  public final Provider<WebViewStartupManager> webViewStartupManagerProvider;

  public final Provider<BackendConfigProvider> backendConfigProvider;

  /**
   * Only stores providers; no dependency is resolved until injectMembers.
   */
  public SDKCore_MembersInjector(Provider<Scope> sdkScopeProvider,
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
   * Returns the interface type, so callers see a plain MembersInjector; argument order must match
   * the constructor's.
   */
  public static MembersInjector<SDKCore> create(Provider<Scope> sdkScopeProvider,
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
    return new SDKCore_MembersInjector(sdkScopeProvider, widgetJsProvider, widgetToNativeBridgeProvider, freshdeskEventBroadcasterProvider, preferencesProvider, freshdeskRepositoryProvider, notificationManagerProvider, sdkContextProvider, productionLogTreeProvider, consoleLogTreeProvider, sdkLoggerProvider, remoteConfigManagerProvider, sdkStateMachineProvider, widgetConfigProvider, widgetQueueManagerProvider, jwtHelperProvider, webViewBootstrapProvider, webViewStartupManagerProvider, backendConfigProvider);
  }

  @Override
  public void injectMembers(SDKCore instance) {
    injectSdkScope(instance, sdkScopeProvider.get());
    injectWidgetJs(instance, widgetJsProvider.get());
    injectWidgetToNativeBridge(instance, widgetToNativeBridgeProvider.get());
    injectFreshdeskEventBroadcaster(instance, freshdeskEventBroadcasterProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectFreshdeskRepository(instance, freshdeskRepositoryProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
    injectSdkContext(instance, sdkContextProvider.get());
    injectProductionLogTree(instance, productionLogTreeProvider.get());
    injectConsoleLogTree(instance, consoleLogTreeProvider.get());
    injectSdkLogger(instance, sdkLoggerProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
    injectSdkStateMachine(instance, sdkStateMachineProvider.get());
    injectWidgetConfigProvider(instance, widgetConfigProvider.get());
    injectWidgetQueueManager(instance, widgetQueueManagerProvider.get());
    injectJwtHelper(instance, jwtHelperProvider.get());
    injectWebViewBootstrap(instance, webViewBootstrapProvider.get());
    injectWebViewStartupManager(instance, webViewStartupManagerProvider.get());
    injectBackendConfigProvider(instance, backendConfigProvider.get());
  }

  /**
   * The annotation string names the SDKCore field written below and has to keep matching that
   * field's real name and owner. The value is a Scope, assigned with no null check.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.sdkScope")
  public static void injectSdkScope(SDKCore instance, Scope sdkScope) {
    instance.sdkScope = sdkScope;
  }

  /**
   * Stores the WidgetJS dependency as given; like every setter here it is public and static, so
   * SDKCore_Factory can call it without an injector instance.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.widgetJs")
  public static void injectWidgetJs(SDKCore instance, WidgetJS widgetJs) {
    instance.widgetJs = widgetJs;
  }

  /**
   * Assigns the bridge; WidgetToNativeBridge is also a constructor input of
   * FreshdeskEventBroadcaster, and whether both get one object depends on its binding's scope.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.widgetToNativeBridge")
  public static void injectWidgetToNativeBridge(SDKCore instance,
      WidgetToNativeBridge widgetToNativeBridge) {
    instance.widgetToNativeBridge = widgetToNativeBridge;
  }

  /**
   * Assigns the broadcaster, whose factory records Singleton scope, so SDKCore receives the same
   * instance as its other users only if the component caches it.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.freshdeskEventBroadcaster")
  public static void injectFreshdeskEventBroadcaster(SDKCore instance,
      FreshdeskEventBroadcaster freshdeskEventBroadcaster) {
    instance.freshdeskEventBroadcaster = freshdeskEventBroadcaster;
  }

  /**
   * Preferences are assigned by reference; nothing is copied or wrapped here.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.preferences")
  public static void injectPreferences(SDKCore instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  /**
   * Typed as the FreshdeskRepository interface, so the binding decides whether SDKCore talks to
   * FreshdeskRepositoryImpl or another implementation.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.freshdeskRepository")
  public static void injectFreshdeskRepository(SDKCore instance,
      FreshdeskRepository freshdeskRepository) {
    instance.freshdeskRepository = freshdeskRepository;
  }

  /**
   * Assigns the notification manager; FreshdeskEventBroadcaster also takes a NotificationManager,
   * so both may hold the same one depending on its scope.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.notificationManager")
  public static void injectNotificationManager(SDKCore instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }

  /**
   * Stores the Context in sdkContext; which Context is bound is decided by the component, not
   * here.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.sdkContext")
  public static void injectSdkContext(SDKCore instance, Context sdkContext) {
    instance.sdkContext = sdkContext;
  }

  /**
   * The production and console log trees are stored in two separate fields, each from its own
   * provider.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.productionLogTree")
  public static void injectProductionLogTree(SDKCore instance,
      ProductionLogTree productionLogTree) {
    instance.productionLogTree = productionLogTree;
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.consoleLogTree")
  public static void injectConsoleLogTree(SDKCore instance, ConsoleLogTree consoleLogTree) {
    instance.consoleLogTree = consoleLogTree;
  }

  /**
   * The Logger type comes from the sampling logging package and is a different type from the two
   * trees above.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.sdkLogger")
  public static void injectSdkLogger(SDKCore instance, Logger sdkLogger) {
    instance.sdkLogger = sdkLogger;
  }

  /**
   * Assigns the remote config manager, which its own factory built from an SDKScope and a
   * FreshdeskRepository.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.remoteConfigManager")
  public static void injectRemoteConfigManager(SDKCore instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }

  /**
   * Assigns the state machine as given; this setter calls nothing on it.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.sdkStateMachine")
  public static void injectSdkStateMachine(SDKCore instance, SDKStateMachine sdkStateMachine) {
    instance.sdkStateMachine = sdkStateMachine;
  }

  /**
   * The field name widgetConfigProvider holds the provided value, not a Provider; only the
   * injector's own field of that name is a Provider.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.widgetConfigProvider")
  public static void injectWidgetConfigProvider(SDKCore instance,
      WidgetConfigProvider widgetConfigProvider) {
    instance.widgetConfigProvider = widgetConfigProvider;
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.widgetQueueManager")
  public static void injectWidgetQueueManager(SDKCore instance,
      WidgetQueueManager widgetQueueManager) {
    instance.widgetQueueManager = widgetQueueManager;
  }

  /**
   * Assigns the JWT helper; no method on it is invoked during injection.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.jwtHelper")
  public static void injectJwtHelper(SDKCore instance, JWTHelper jwtHelper) {
    instance.jwtHelper = jwtHelper;
  }

  /**
   * The web-view bootstrap is also the sole input of LazySDKJSEvaluator's factory, so SDKCore and
   * that evaluator may share it, depending on its binding's scope.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.webViewBootstrap")
  public static void injectWebViewBootstrap(SDKCore instance,
      SDKWebViewBootstrap webViewBootstrap) {
    instance.webViewBootstrap = webViewBootstrap;
  }

  /**
   * The startup manager is stored next to the bootstrap; this class sets no ordering between them
   * beyond the order of the setter calls.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.webViewStartupManager")
  public static void injectWebViewStartupManager(SDKCore instance,
      WebViewStartupManager webViewStartupManager) {
    instance.webViewStartupManager = webViewStartupManager;
  }

  /**
   * Last field written; backendConfigProvider names a plain BackendConfigProvider value, the same
   * type FreshdeskRepositoryImpl_Factory passes to the repository constructor.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.SDKCore.backendConfigProvider")
  public static void injectBackendConfigProvider(SDKCore instance,
      BackendConfigProvider backendConfigProvider) {
    instance.backendConfigProvider = backendConfigProvider;
  }
}
