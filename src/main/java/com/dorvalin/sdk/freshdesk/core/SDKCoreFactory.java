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
 * Builds SDKCore with its no-argument constructor and then sets its eighteen fields one by one.
 * The object is only complete once get() returns.
 */
public final class SDKCoreFactory implements Factory<SDKCore> {
    public final Provider<FreshdeskEventBroadcaster> eventBroadcasterProvider;
    public final Provider<ConsoleLogTree> consoleLogTreeProvider;
    public final Provider<Context> contextProvider;
    public final Provider<BackendConfigProvider> backendConfigProvider;
    public final Provider<Logger> loggerProvider;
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
     * The eighteen providers are positional. This order must stay the same here, in create() and
     * in SDKCoreMembersInjector. Since every provider has a different type, a swap across types
     * fails to compile rather than running.
     */
    public SDKCoreFactory(Provider<Scope> provider, Provider<WidgetJS> provider2,
            Provider<WidgetToNativeBridge> provider3, Provider<FreshdeskEventBroadcaster> provider4,
            Provider<Preferences> provider5, Provider<FreshdeskRepository> provider6,
            Provider<NotificationManager> provider7, Provider<Context> provider8,
            Provider<ProductionLogTree> provider9, Provider<ConsoleLogTree> provider10,
            Provider<Logger> provider11, Provider<RemoteConfigManager> provider12,
            Provider<SDKStateMachine> provider13, Provider<WidgetConfigProvider> provider14,
            Provider<WidgetQueueManager> provider15, Provider<JWTHelper> provider16,
            Provider<SDKWebView> provider17, Provider<BackendConfigProvider> provider18) {
        this.scopeProvider = provider;
        this.widgetJsProvider = provider2;
        this.bridgeProvider = provider3;
        this.eventBroadcasterProvider = provider4;
        this.preferencesProvider = provider5;
        this.repositoryProvider = provider6;
        this.notificationManagerProvider = provider7;
        this.contextProvider = provider8;
        this.productionLogTreeProvider = provider9;
        this.consoleLogTreeProvider = provider10;
        this.loggerProvider = provider11;
        this.remoteConfigManagerProvider = provider12;
        this.stateMachineProvider = provider13;
        this.widgetConfigProvider = provider14;
        this.queueManagerProvider = provider15;
        this.jwtHelperProvider = provider16;
        this.webViewProvider = provider17;
        this.backendConfigProvider = provider18;
    }

    @Override // javax.inject.Provider
    public SDKCore get() {
        // The core starts with every dependency unset. Nothing may use it before the injections
        // below have run.
        SDKCore newSDKCore = newSDKCore();
        // Each provider is asked once per get(), in the same order as
        // SDKCoreMembersInjector.injectMembers, so both paths leave the core with the same fields
        // filled.
        SDKCoreMembersInjector.injectScope(newSDKCore, this.scopeProvider.get());
        SDKCoreMembersInjector.injectWidgetJS(newSDKCore, this.widgetJsProvider.get());
        SDKCoreMembersInjector.injectBridge(newSDKCore, this.bridgeProvider.get());
        SDKCoreMembersInjector.injectEventBroadcaster(newSDKCore, this.eventBroadcasterProvider.get());
        SDKCoreMembersInjector.injectPreferences(newSDKCore, this.preferencesProvider.get());
        SDKCoreMembersInjector.injectRepository(newSDKCore, this.repositoryProvider.get());
        SDKCoreMembersInjector.injectNotificationManager(newSDKCore, this.notificationManagerProvider.get());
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
        SDKCoreMembersInjector.injectBackendConfigProvider(newSDKCore, this.backendConfigProvider.get());
        return newSDKCore;
    }

    public static SDKCoreFactory create(Provider<Scope> provider, Provider<WidgetJS> provider2,
            Provider<WidgetToNativeBridge> provider3, Provider<FreshdeskEventBroadcaster> provider4,
            Provider<Preferences> provider5, Provider<FreshdeskRepository> provider6,
            Provider<NotificationManager> provider7, Provider<Context> provider8,
            Provider<ProductionLogTree> provider9, Provider<ConsoleLogTree> provider10,
            Provider<Logger> provider11, Provider<RemoteConfigManager> provider12,
            Provider<SDKStateMachine> provider13, Provider<WidgetConfigProvider> provider14,
            Provider<WidgetQueueManager> provider15, Provider<JWTHelper> provider16,
            Provider<SDKWebView> provider17, Provider<BackendConfigProvider> provider18) {
        // Argument order must match the constructor exactly, provider through provider18.
        return new SDKCoreFactory(provider, provider2, provider3, provider4, provider5, provider6, provider7,
                provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15,
                provider16, provider17, provider18);
    }

    /**
     * Returns a bare core. Any caller other than get() must still inject all eighteen fields.
     */
    public static SDKCore newSDKCore() {
        return new SDKCore();
    }
}
