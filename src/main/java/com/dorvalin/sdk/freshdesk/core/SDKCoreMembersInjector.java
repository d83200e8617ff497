/*
 * Fills the dependency fields of an SDKCore that already exists. An instance keeps eighteen
 * providers, and injectMembers asks each one for a value and assigns it through a matching static
 * inject method. The order is fixed, starting with the scope and ending with the
 * BackendConfigProvider. The static methods write straight into SDKCore fields, which works
 * because both classes share a package. SDKCoreFactory.get calls the same static methods in the
 * same order, so both paths must be kept in step when a field is added, renamed or reordered.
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

import dagger.MembersInjector;

import javax.inject.Provider;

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
     * Takes the providers in injection order and calls none of them here, so a missing or failing
     * binding shows up only when injectMembers runs.
     */
    public SDKCoreMembersInjector(Provider<Scope> scopeProvider, Provider<WidgetJS> widgetJsProvider,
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

    /**
     * Returns the injector typed as the MembersInjector interface, passing the arguments to the
     * constructor unchanged and in the same order.
     */
    public static MembersInjector<SDKCore> create(Provider<Scope> scopeProvider, Provider<WidgetJS> widgetJsProvider,
            Provider<WidgetToNativeBridge> bridgeProvider, Provider<FreshdeskEventBroadcaster> eventBroadcasterProvider,
            Provider<Preferences> preferencesProvider, Provider<FreshdeskRepository> repositoryProvider,
            Provider<NotificationManager> notificationManagerProvider, Provider<Context> contextProvider,
            Provider<ProductionLogTree> productionLogTreeProvider, Provider<ConsoleLogTree> consoleLogTreeProvider,
            Provider<Logger> loggerProvider, Provider<RemoteConfigManager> remoteConfigManagerProvider,
            Provider<SDKStateMachine> stateMachineProvider, Provider<WidgetConfigProvider> widgetConfigProvider,
            Provider<WidgetQueueManager> queueManagerProvider, Provider<JWTHelper> jwtHelperProvider,
            Provider<SDKWebView> webViewProvider, Provider<BackendConfigProvider> backendConfigProvider) {
        return new SDKCoreMembersInjector(scopeProvider, widgetJsProvider, bridgeProvider,
                eventBroadcasterProvider, preferencesProvider, repositoryProvider,
                notificationManagerProvider, contextProvider, productionLogTreeProvider,
                consoleLogTreeProvider, loggerProvider, remoteConfigManagerProvider,
                stateMachineProvider, widgetConfigProvider, queueManagerProvider, jwtHelperProvider,
                webViewProvider, backendConfigProvider);
    }

    /**
     * Each call asks every provider again, so injecting the same core twice may replace earlier
     * objects with new ones if a provider creates instances per call. A null core throws a
     * NullPointerException at the first assignment.
     */
    @Override // dagger.MembersInjector
    public void injectMembers(SDKCore core) {
        // The order fixes when each provider is called, and it matches SDKCoreFactory.get line for
        // line.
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
     * Stores the Scope in the field sdkScope without checking it, so a null from the provider is
     * kept as null.
     */
    public static void injectScope(SDKCore core, Scope scope) {
        core.sdkScope = scope;
    }

    /**
     * The target field is spelled widgetJs, with different capitalization from the method name.
     */
    public static void injectWidgetJS(SDKCore core, WidgetJS widgetJS) {
        core.widgetJs = widgetJS;
    }

    /**
     * Writes to the field widgetToNativeBridge.
     */
    public static void injectBridge(SDKCore core, WidgetToNativeBridge widgetToNativeBridge) {
        core.widgetToNativeBridge = widgetToNativeBridge;
    }

    /**
     * Writes to the field freshdeskEventBroadcaster.
     */
    public static void injectEventBroadcaster(SDKCore core, FreshdeskEventBroadcaster freshdeskEventBroadcaster) {
        core.freshdeskEventBroadcaster = freshdeskEventBroadcaster;
    }

    /**
     * This is a plain assignment, so a later call overwrites the earlier value.
     */
    public static void injectPreferences(SDKCore core, Preferences preferences) {
        core.preferences = preferences;
    }

    /**
     * Writes to the field freshdeskRepository.
     */
    public static void injectRepository(SDKCore core, FreshdeskRepository freshdeskRepository) {
        core.freshdeskRepository = freshdeskRepository;
    }

    public static void injectNotificationManager(SDKCore core, NotificationManager notificationManager) {
        core.notificationManager = notificationManager;
    }

    /**
     * Writes to the field sdkContext, not a field named context.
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
     * Writes to the field sdkLogger.
     */
    public static void injectLogger(SDKCore core, Logger logger) {
        core.sdkLogger = logger;
    }

    public static void injectRemoteConfigManager(SDKCore core, RemoteConfigManager remoteConfigManager) {
        core.remoteConfigManager = remoteConfigManager;
    }

    /**
     * Writes to the field sdkStateMachine.
     */
    public static void injectStateMachine(SDKCore core, SDKStateMachine stateMachine) {
        core.sdkStateMachine = stateMachine;
    }

    public static void injectWidgetConfigProvider(SDKCore core, WidgetConfigProvider widgetConfigProvider) {
        core.widgetConfigProvider = widgetConfigProvider;
    }

    /**
     * Writes to the field widgetQueueManager.
     */
    public static void injectQueueManager(SDKCore core, WidgetQueueManager widgetQueueManager) {
        core.widgetQueueManager = widgetQueueManager;
    }

    public static void injectJwtHelper(SDKCore core, JWTHelper jwtHelper) {
        core.jwtHelper = jwtHelper;
    }

    /**
     * Writes to the field sdkWebView.
     */
    public static void injectWebView(SDKCore core, SDKWebView webView) {
        core.sdkWebView = webView;
    }

    /**
     * This is the last setter that injectMembers calls, and its field keeps the same name as the
     * provider.
     */
    public static void injectBackendConfigProvider(SDKCore core, BackendConfigProvider backendConfigProvider) {
        core.backendConfigProvider = backendConfigProvider;
    }
}
