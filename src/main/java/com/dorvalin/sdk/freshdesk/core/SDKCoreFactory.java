/*
 * Creates SDKCore objects with eighteen dependencies filled in. get first builds a bare SDKCore
 * through the no-argument newSDKCore. It then resolves each provider in a fixed order and writes
 * each result into the core through the static setters of SDKCoreMembersInjector, returning the
 * core only after the last one, the BackendConfigProvider, is set. The factory keeps only provider
 * references, and every get call yields a new SDKCore and asks each provider again. Whether cores
 * share dependencies therefore depends on how those providers are bound.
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
import com.dorvalin.sdk.freshdesk.ui.SDKWebView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * The fields hold providers, not values, so nothing is resolved until get runs; their declaration
 * order matches neither the constructor order nor the injection order.
 */
public final class SDKCoreFactory implements Factory<SDKCore> {
    public final Provider<FreshdeskEventBroadcaster> eventBroadcasterProvider;
    public final Provider<ConsoleLogTree> consoleLogTreeProvider;
    public final Provider<Context> contextProvider;
    public final Provider<BackendConfigProvider> backendConfigProvider;
    public final Provider<Logger> loggerProvider;
    /**
     * This is typed as Scope, not SDKScope; injectScope stores its value in the core's sdkScope
     * field.
     */
    public final Provider<Scope> scopeProvider;
    public final Provider<RemoteConfigManager> remoteConfigManagerProvider;
    public final Provider<SDKStateMachine> stateMachineProvider;
    public final Provider<WidgetQueueManager> queueManagerProvider;
    public final Provider<JWTHelper> jwtHelperProvider;
    public final Provider<SDKWebView> webViewProvider;
    public final Provider<WidgetJS> widgetJsProvider;
    public final Provider<WidgetToNativeBridge> bridgeProvider;
    public final Provider<Preferences> preferencesProvider;
    public final Provider<FreshdeskRepository> repositoryProvider;
    public final Provider<NotificationManager> notificationManagerProvider;
    public final Provider<ProductionLogTree> productionLogTreeProvider;
    public final Provider<WidgetConfigProvider> widgetConfigProvider;

    /**
     * Parameters arrive in the same order that get injects them, and each is stored as given with
     * no null check, so a null provider fails only when get calls it.
     */
    public SDKCoreFactory(Provider<Scope> scopeProvider, Provider<WidgetJS> widgetJsProvider,
            Provider<WidgetToNativeBridge> bridgeProvider, Provider<FreshdeskEventBroadcaster> eventBroadcasterProvider,
            Provider<Preferences> preferencesProvider, Provider<FreshdeskRepository> repositoryProvider,
            Provider<NotificationManager> notificationManagerProvider, Provider<Context> contextProvider,
            Provider<ProductionLogTree> productionLogTreeProvider, Provider<ConsoleLogTree> consoleLogTreeProvider,
            Provider<Logger> loggerProvider, Provider<RemoteConfigManager> remoteConfigManagerProvider,
            Provider<SDKStateMachine> stateMachineProvider, Provider<WidgetConfigProvider> widgetConfigProvider,
            Provider<WidgetQueueManager> queueManagerProvider, Provider<JWTHelper> jwtHelperProvider,
            Provider<SDKWebView> webViewProvider, Provider<BackendConfigProvider> backendConfigProvider) {
        this.scopeProvider = scopeProvider;
        this.widgetJsProvider = widgetJsProvider;
        this.bridgeProvider = bridgeProvider;
        this.eventBroadcasterProvider = eventBroadcasterProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
        this.notificationManagerProvider = notificationManagerProvider;
        this.contextProvider = contextProvider;
        this.productionLogTreeProvider = productionLogTreeProvider;
        this.consoleLogTreeProvider = consoleLogTreeProvider;
        this.loggerProvider = loggerProvider;
        this.remoteConfigManagerProvider = remoteConfigManagerProvider;
        this.stateMachineProvider = stateMachineProvider;
        this.widgetConfigProvider = widgetConfigProvider;
        this.queueManagerProvider = queueManagerProvider;
        this.jwtHelperProvider = jwtHelperProvider;
        this.webViewProvider = webViewProvider;
        this.backendConfigProvider = backendConfigProvider;
    }

    @Override // javax.inject.Provider
    public SDKCore get() {
        // Construction takes no arguments, so SDKCore's constructor cannot use any of these
        // dependencies; the calls below set them only after the object exists.
        SDKCore newSDKCore = newSDKCore();
        // Each line calls one provider and stores its value; if a provider throws, the sequence
        // stops and the partly filled core is never returned.
        SDKCoreMembersInjector.injectScope(newSDKCore, this.scopeProvider.get());
        SDKCoreMembersInjector.injectWidgetJS(newSDKCore, this.widgetJsProvider.get());
        SDKCoreMembersInjector.injectBridge(newSDKCore, this.bridgeProvider.get());
        SDKCoreMembersInjector.injectEventBroadcaster(newSDKCore, this.eventBroadcasterProvider.get());
        SDKCoreMembersInjector.injectPreferences(newSDKCore, this.preferencesProvider.get());
        SDKCoreMembersInjector.injectRepository(newSDKCore, this.repositoryProvider.get());
        SDKCoreMembersInjector.injectNotificationManager(newSDKCore, this.notificationManagerProvider.get());
        // The Context lands in the core field sdkContext, one of several fields whose names differ
        // from the provider names.
        SDKCoreMembersInjector.injectContext(newSDKCore, this.contextProvider.get());
        SDKCoreMembersInjector.injectProductionLogTree(newSDKCore, this.productionLogTreeProvider.get());
        SDKCoreMembersInjector.injectConsoleLogTree(newSDKCore, this.consoleLogTreeProvider.get());
        SDKCoreMembersInjector.injectLogger(newSDKCore, this.loggerProvider.get());
        SDKCoreMembersInjector.injectRemoteConfigManager(newSDKCore, this.remoteConfigManagerProvider.get());
        SDKCoreMembersInjector.injectStateMachine(newSDKCore, this.stateMachineProvider.get());
        SDKCoreMembersInjector.injectWidgetConfigProvider(newSDKCore, this.widgetConfigProvider.get());
        SDKCoreMembersInjector.injectQueueManager(newSDKCore, this.queueManagerProvider.get());
        SDKCoreMembersInjector.injectJwtHelper(newSDKCore, this.jwtHelperProvider.get());
        SDKCoreMembersInjector.injectWebView(newSDKCore, this.webViewProvider.get());
        // This is the last assignment; until it runs, the core's backendConfigProvider field keeps
        // its default value.
        SDKCoreMembersInjector.injectBackendConfigProvider(newSDKCore, this.backendConfigProvider.get());
        // The core is returned only after all eighteen fields are set, in the same sequence as
        // SDKCoreMembersInjector.injectMembers, so a dependency added to SDKCore needs a line in
        // both places.
        return newSDKCore;
    }

    /**
     * This static entry point only wraps the constructor and adds no caching, so each call yields
     * a separate factory.
     */
    public static SDKCoreFactory create(Provider<Scope> scopeProvider, Provider<WidgetJS> widgetJsProvider,
            Provider<WidgetToNativeBridge> bridgeProvider, Provider<FreshdeskEventBroadcaster> eventBroadcasterProvider,
            Provider<Preferences> preferencesProvider, Provider<FreshdeskRepository> repositoryProvider,
            Provider<NotificationManager> notificationManagerProvider, Provider<Context> contextProvider,
            Provider<ProductionLogTree> productionLogTreeProvider, Provider<ConsoleLogTree> consoleLogTreeProvider,
            Provider<Logger> loggerProvider, Provider<RemoteConfigManager> remoteConfigManagerProvider,
            Provider<SDKStateMachine> stateMachineProvider, Provider<WidgetConfigProvider> widgetConfigProvider,
            Provider<WidgetQueueManager> queueManagerProvider, Provider<JWTHelper> jwtHelperProvider,
            Provider<SDKWebView> webViewProvider, Provider<BackendConfigProvider> backendConfigProvider) {
        // Argument order must match the constructor exactly, scopeProvider through
        // backendConfigProvider.
        return new SDKCoreFactory(scopeProvider, widgetJsProvider, bridgeProvider,
                eventBroadcasterProvider, preferencesProvider, repositoryProvider,
                notificationManagerProvider, contextProvider, productionLogTreeProvider,
                consoleLogTreeProvider, loggerProvider, remoteConfigManagerProvider,
                stateMachineProvider, widgetConfigProvider, queueManagerProvider, jwtHelperProvider,
                webViewProvider, backendConfigProvider);
    }

    /**
     * Returns an SDKCore with no dependencies set; filling it is left to get or to an
     * SDKCoreMembersInjector.
     */
    public static SDKCore newSDKCore() {
        return new SDKCore();
    }
}
