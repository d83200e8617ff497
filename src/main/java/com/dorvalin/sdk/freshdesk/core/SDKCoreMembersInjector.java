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

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes SDKCore fields directly, so those fields must not be private. Renaming a field in SDKCore
 * means changing the matching assignment here.
 */
public final class SDKCoreMembersInjector implements MembersInjector<SDKCore> {
    public final Provider<BackendConfigProvider> backendConfigProvider;
    public final Provider<ConsoleLogTree> consoleLogTreeProvider;
    public final Provider<Context> contextProvider;
    public final Provider<FreshdeskEventBroadcaster> eventBroadcasterProvider;
    public final Provider<JWTHelper> jwtHelperProvider;
    public final Provider<Logger> loggerProvider;
    public final Provider<SDKWebView> webViewProvider;
    public final Provider<WidgetJS> widgetJsProvider;
    public final Provider<WidgetToNativeBridge> bridgeProvider;
    public final Provider<Preferences> preferencesProvider;
    public final Provider<FreshdeskRepository> repositoryProvider;
    public final Provider<NotificationManager> notificationManagerProvider;
    public final Provider<ProductionLogTree> productionLogTreeProvider;
    public final Provider<Scope> scopeProvider;
    public final Provider<RemoteConfigManager> remoteConfigManagerProvider;
    public final Provider<SDKStateMachine> stateMachineProvider;
    public final Provider<WidgetConfigProvider> widgetConfigProvider;
    public final Provider<WidgetQueueManager> queueManagerProvider;

    /**
     * Same positional order as SDKCoreFactory: scope first, backend config provider last. The two
     * classes must change together.
     */
    public SDKCoreMembersInjector(Provider<Scope> provider, Provider<WidgetJS> provider2,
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

    /**
     * Returns a new injector that holds the given providers. Nothing is injected until
     * injectMembers is called.
     */
    public static MembersInjector<SDKCore> create(Provider<Scope> provider, Provider<WidgetJS> provider2,
            Provider<WidgetToNativeBridge> provider3, Provider<FreshdeskEventBroadcaster> provider4,
            Provider<Preferences> provider5, Provider<FreshdeskRepository> provider6,
            Provider<NotificationManager> provider7, Provider<Context> provider8,
            Provider<ProductionLogTree> provider9, Provider<ConsoleLogTree> provider10,
            Provider<Logger> provider11, Provider<RemoteConfigManager> provider12,
            Provider<SDKStateMachine> provider13, Provider<WidgetConfigProvider> provider14,
            Provider<WidgetQueueManager> provider15, Provider<JWTHelper> provider16,
            Provider<SDKWebView> provider17, Provider<BackendConfigProvider> provider18) {
        return new SDKCoreMembersInjector(provider, provider2, provider3, provider4, provider5, provider6, provider7,
                provider8, provider9, provider10, provider11, provider12, provider13, provider14, provider15,
                provider16, provider17, provider18);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(SDKCore core) {
        // Same sequence as SDKCoreFactory.get(), so a core injected either way ends up in the same
        // state.
        injectScope(core, this.scopeProvider.get());
        injectWidgetJS(core, this.widgetJsProvider.get());
        injectBridge(core, this.bridgeProvider.get());
        injectEventBroadcaster(core, this.eventBroadcasterProvider.get());
        injectPreferences(core, this.preferencesProvider.get());
        injectRepository(core, this.repositoryProvider.get());
        injectNotificationManager(core, this.notificationManagerProvider.get());
        injectContext(core, this.contextProvider.get());
        injectProductionLogTree(core, this.productionLogTreeProvider.get());
        injectConsoleLogTree(core, this.consoleLogTreeProvider.get());
        injectLogger(core, this.loggerProvider.get());
        injectRemoteConfigManager(core, this.remoteConfigManagerProvider.get());
        injectStateMachine(core, this.stateMachineProvider.get());
        injectWidgetConfigProvider(core, this.widgetConfigProvider.get());
        injectQueueManager(core, this.queueManagerProvider.get());
        injectJwtHelper(core, this.jwtHelperProvider.get());
        injectWebView(core, this.webViewProvider.get());
        injectBackendConfigProvider(core, this.backendConfigProvider.get());
    }

    /**
     * These static setters are shared with SDKCoreFactory, which calls them without an injector
     * instance. None of them checks for null.
     */
    public static void injectScope(SDKCore core, Scope scope) {
        // The parameter type is Scope, but it is stored in the field sdkScope.
        core.sdkScope = scope;
    }

    public static void injectWidgetJS(SDKCore core, WidgetJS widgetJS) {
        core.widgetJs = widgetJS;
    }

    public static void injectBridge(SDKCore core, WidgetToNativeBridge widgetToNativeBridge) {
        core.widgetToNativeBridge = widgetToNativeBridge;
    }

    public static void injectEventBroadcaster(SDKCore core, FreshdeskEventBroadcaster freshdeskEventBroadcaster) {
        core.freshdeskEventBroadcaster = freshdeskEventBroadcaster;
    }

    public static void injectPreferences(SDKCore core, Preferences preferences) {
        core.preferences = preferences;
    }

    public static void injectRepository(SDKCore core, FreshdeskRepository freshdeskRepository) {
        core.freshdeskRepository = freshdeskRepository;
    }

    public static void injectNotificationManager(SDKCore core, NotificationManager notificationManager) {
        core.notificationManager = notificationManager;
    }

    /**
     * Stores the given Context as is, under the name sdkContext.
     */
    public static void injectContext(SDKCore core, Context context) {
        core.sdkContext = context;
    }

    public static void injectProductionLogTree(SDKCore core, ProductionLogTree productionLogTree) {
        core.productionLogTree = productionLogTree;
    }

    public static void injectConsoleLogTree(SDKCore core, ConsoleLogTree consoleLogTree) {
        core.consoleLogTree = consoleLogTree;
    }

    /**
     * The logger is kept in sdkLogger, apart from the production and console log trees set above.
     */
    public static void injectLogger(SDKCore core, Logger logger) {
        core.sdkLogger = logger;
    }

    public static void injectRemoteConfigManager(SDKCore core, RemoteConfigManager remoteConfigManager) {
        core.remoteConfigManager = remoteConfigManager;
    }

    /**
     * Stored as sdkStateMachine; the setter name and the field name differ here.
     */
    public static void injectStateMachine(SDKCore core, SDKStateMachine stateMachine) {
        core.sdkStateMachine = stateMachine;
    }

    public static void injectWidgetConfigProvider(SDKCore core, WidgetConfigProvider widgetConfigProvider) {
        core.widgetConfigProvider = widgetConfigProvider;
    }

    public static void injectQueueManager(SDKCore core, WidgetQueueManager widgetQueueManager) {
        core.widgetQueueManager = widgetQueueManager;
    }

    public static void injectJwtHelper(SDKCore core, JWTHelper jwtHelper) {
        core.jwtHelper = jwtHelper;
    }

    /**
     * Stored as sdkWebView; the same instance comes from the provider passed to the injector.
     */
    public static void injectWebView(SDKCore core, SDKWebView webView) {
        core.sdkWebView = webView;
    }

    public static void injectBackendConfigProvider(SDKCore core, BackendConfigProvider backendConfigProvider) {
        core.backendConfigProvider = backendConfigProvider;
    }
}
