/*
 * Builds and holds the SDK's object graph. A builder collects four required instances, and
 * SDKComponentImpl turns them into providers that feed the SDK core, a per-widget child component
 * and a per-activity child component. Providers wrapped with DoubleCheck keep their first
 * instance, so every consumer in one graph shares it; the unwrapped ones build a fresh object on
 * each get. The child components keep a reference to SDKComponentImpl and read its provider fields
 * directly, so widgets and activities share the root graph's cached objects.
 */
package com.dorvalin.sdk.freshdesk.di;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.dorvalin.logging.sampling.Logger;
import com.dorvalin.sdk.freshdesk.backend.api.FreshdeskBackendApi;
import com.dorvalin.sdk.freshdesk.backend.di.BackendModuleProvideRetrofitFactory;
import com.dorvalin.sdk.freshdesk.backend.di.FreshdeskBackendApiFactory;
import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig;
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider;
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepositoryImpl;
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepositoryImpl_Factory;
import com.dorvalin.sdk.freshdesk.core.FreshdeskEventBroadcaster;
import com.dorvalin.sdk.freshdesk.core.FreshdeskEventBroadcaster_Factory;
import com.dorvalin.sdk.freshdesk.core.LazySDKJSEvaluator;
import com.dorvalin.sdk.freshdesk.core.LazySDKJSEvaluator_Factory;
import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager;
import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager_Factory;
import com.dorvalin.sdk.freshdesk.core.SDKCore;
import com.dorvalin.sdk.freshdesk.core.SDKCore_MembersInjector;
import com.dorvalin.sdk.freshdesk.core.SDKScope;
import com.dorvalin.sdk.freshdesk.core.SDKScope_Factory;
import com.dorvalin.sdk.freshdesk.core.SDKWebActivityViewModel;
import com.dorvalin.sdk.freshdesk.core.SDKWebActivityViewModelFactory;
import com.dorvalin.sdk.freshdesk.core.SDKWebViewBootstrap;
import com.dorvalin.sdk.freshdesk.core.SDKWebViewBootstrapFactory;
import com.dorvalin.sdk.freshdesk.core.WebViewStartupManager;
import com.dorvalin.sdk.freshdesk.core.WebViewStartupManagerFactory;
import com.dorvalin.sdk.freshdesk.core.WidgetEventPublisher;
import com.dorvalin.sdk.freshdesk.core.WidgetEventPublisherFactory;
import com.dorvalin.sdk.freshdesk.core.WidgetJS;
import com.dorvalin.sdk.freshdesk.core.WidgetJSFactory;
import com.dorvalin.sdk.freshdesk.core.WidgetToNativeBridge;
import com.dorvalin.sdk.freshdesk.core.WidgetToNativeBridgeFactory;
import com.dorvalin.sdk.freshdesk.core.auth.JWTHelper;
import com.dorvalin.sdk.freshdesk.core.auth.JWTHelperFactory;
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine;
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachineFactory;
import com.dorvalin.sdk.freshdesk.core.stateManagement.WidgetQueueManager;
import com.dorvalin.sdk.freshdesk.core.stateManagement.WidgetQueueManagerFactory;
import com.dorvalin.sdk.freshdesk.data.SDKConfig;
import com.dorvalin.sdk.freshdesk.data.WidgetConfigProvider;
import com.dorvalin.sdk.freshdesk.data.WidgetConfigProvider_Factory;
import com.dorvalin.sdk.freshdesk.logging.ConsoleLogTree;
import com.dorvalin.sdk.freshdesk.logging.ConsoleLogTreeFactory;
import com.dorvalin.sdk.freshdesk.logging.ProductionLogTree;
import com.dorvalin.sdk.freshdesk.notification.NotificationManager;
import com.dorvalin.sdk.freshdesk.notification.NotificationManagerFactory;
import com.dorvalin.sdk.freshdesk.storage.DefaultSharedPreferences;
import com.dorvalin.sdk.freshdesk.storage.DefaultSharedPreferencesFactory;
import com.dorvalin.sdk.freshdesk.ui.BaseActivityMembersInjector;
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity;
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivityMembersInjector;
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewFactory;
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewFactoryFactory;
import com.dorvalin.sdk.freshdesk.utils.ScriptLoader;
import com.dorvalin.sdk.freshdesk.utils.ScriptLoaderFactory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;

import retrofit2.Retrofit;

import kotlin.jvm.functions.Function0;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerSDKComponent {
  // Each call returns a new, empty builder, so separate builds give independent graphs, each with
  // its own cached objects.
  public static SDKComponent.Builder builder() {
    return new SDKComponentBuilder();
  }

  // Each setter rejects null at once with a NullPointerException and returns the same builder, so
  // the four calls can be chained in any order.
  public static final class SDKComponentBuilder implements SDKComponent.Builder {
    public Context context;

    public SDKConfig config;

    public SDKCore core;

    public Function0<RemoteConfig> remoteConfigProvider;

    @Override
    public SDKComponentBuilder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public SDKComponentBuilder sdkConfig(SDKConfig config) {
      this.config = Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public SDKComponentBuilder sdkCore(SDKCore core) {
      this.core = Preconditions.checkNotNull(core);
      return this;
    }

    @Override
    public SDKComponentBuilder remoteConfigProvider(Function0<RemoteConfig> remoteConfigProvider) {
      this.remoteConfigProvider = Preconditions.checkNotNull(remoteConfigProvider);
      return this;
    }

    @Override
    public SDKComponent build() {
      // build throws IllegalStateException if any of the four values was never set. For example,
      // omitting remoteConfigProvider fails at the Function0 check, before any provider is
      // created.
      Preconditions.checkBuilderRequirement(context, Context.class);
      Preconditions.checkBuilderRequirement(config, SDKConfig.class);
      Preconditions.checkBuilderRequirement(core, SDKCore.class);
      Preconditions.checkBuilderRequirement(remoteConfigProvider, Function0.class);
      // Calling build twice on the same builder makes two separate graphs from the same inputs.
      return new SDKComponentImpl(context, config, core, remoteConfigProvider);
    }
  }

  // Root graph. Its provider fields are assigned once, during construction, and read later by the
  // widget and activity child components.
  public static final class SDKComponentImpl implements SDKComponent {
    /**
     * Self-reference handed to child builders so they can reach this graph's provider fields.
     */
    public final SDKComponentImpl sdkComponentImpl = this;

    /**
     * These raw values are used by the methods below, which build objects directly instead of
     * asking a provider.
     */
    public final Context context;

    public final SDKConfig config;

    public final Function0<RemoteConfig> remoteConfigProvider;

    /**
     * Wraps the bound context so provider-based factories can take it as an input.
     */
    public Provider<Context> contextProvider;

    public Provider<WebViewStartupManager> provideWebViewStartupManagerProvider;

    public Provider<SDKConfig> configProvider;

    public Provider<Function0<RemoteConfig>> remoteConfigProviderProvider;

    public Provider<WidgetConfigProvider> widgetConfigProvider;

    public Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider;

    public Provider<ScriptLoader> scriptLoaderProvider;

    public Provider<SDKWebViewFactory> sdkWebViewFactoryProvider;

    public Provider<BackendConfigProvider> backendConfigProvider;

    public Provider<Retrofit> provideRetrofitProvider;

    public Provider<FreshdeskBackendApi> freshdeskBackendApiProvider;

    public Provider<FreshdeskRepositoryImpl> freshdeskRepositoryImplProvider;

    public Provider<RemoteConfigManager> remoteConfigManagerProvider;

    public Provider<WidgetEventPublisher> provideWidgetEventPublisherProvider;

    public Provider<SDKStateMachine> sdkStateMachineProvider;

    public Provider<SDKWebViewBootstrap> sdkWebViewBootstrapProvider;

    public Provider<LazySDKJSEvaluator> lazySDKJSEvaluatorProvider;

    public Provider<WidgetQueueManager> widgetQueueManagerProvider;

    public Provider<WidgetJS> widgetJSProvider;

    public Provider<SharedPreferences> sharedPreferencesProvider;

    public Provider<DefaultSharedPreferences> defaultSharedPreferencesProvider;

    public Provider<NotificationManager> notificationManagerProvider;

    public Provider<FreshdeskEventBroadcaster> freshdeskEventBroadcasterProvider;

    public Provider<Logger> provideLoggerProvider;

    public Provider<ConsoleLogTree> consoleLogTreeProvider;

    public Provider<JWTHelper> jWTHelperProvider;

    public SDKComponentImpl(Context contextParam, SDKConfig configParam, SDKCore coreParam,
        Function0<RemoteConfig> remoteConfigProviderParam) {
      this.context = contextParam;
      this.config = configParam;
      this.remoteConfigProvider = remoteConfigProviderParam;
      // No object is built here; the factories only store providers, and each object is created on
      // the first get after construction.
      initialize(contextParam, configParam, coreParam, remoteConfigProviderParam);
      initialize2(contextParam, configParam, coreParam, remoteConfigProviderParam);

    }

    /**
     * Each call makes a new API object over a new Retrofit instance; only the backend config
     * underneath is shared.
     */
    public final FreshdeskBackendApi freshdeskBackendApi() {
      return FreshdeskBackendApiFactory.provideFreshdeskBackendApi(provideRetrofit());
    }

    /**
     * Builds a new repository on each call from the cached backend config, a new API object and
     * the raw context. This means the repository handed to SDKCore is not shared with any other
     * consumer.
     */
    public final FreshdeskRepositoryImpl freshdeskRepositoryImpl() {
      return new FreshdeskRepositoryImpl(backendConfigProvider.get(), freshdeskBackendApi(), context);
    }

    /**
     * Each call makes a new log tree that wraps the single cached logger.
     */
    public final ProductionLogTree productionLogTree() {
      return new ProductionLogTree(provideLoggerProvider.get());
    }

    /**
     * The backend config comes from a cached provider, so every Retrofit built here, each one new,
     * sees the same config object.
     */
    public final Retrofit provideRetrofit() {
      return BackendModuleProvideRetrofitFactory.provideRetrofit(context, backendConfigProvider.get());
    }

    /**
     * Direct-call form of the uncached widget config provider. It takes the same inputs and a Gson
     * from GsonFactory.
     */
    public final WidgetConfigProvider widgetConfigProvider() {
      return new WidgetConfigProvider(context, config, remoteConfigProvider, GsonFactory.provideGson());
    }

    /**
     * Assigns providers in dependency order: each factory receives provider fields assigned above
     * it. Moving a line above one of its inputs would hand that factory a null provider.
     */
    public final void initialize(final Context contextParam, final SDKConfig configParam,
        final SDKCore coreParam, final Function0<RemoteConfig> remoteConfigProviderParam) {
      // InstanceFactory returns the given object from every get.
      this.contextProvider = InstanceFactory.create(contextParam);
      // DoubleCheck makes the first get create the object and every later get return that same
      // object; the startup manager needs no inputs.
      this.provideWebViewStartupManagerProvider = DoubleCheck.provider(WebViewStartupManagerFactory.create());
      this.configProvider = InstanceFactory.create(configParam);
      this.remoteConfigProviderProvider = InstanceFactory.create(remoteConfigProviderParam);
      // Left uncached, so each get builds a new config provider.
      this.widgetConfigProvider = WidgetConfigProvider_Factory.create(contextProvider, configProvider, remoteConfigProviderProvider, GsonFactory.create());
      // The bridge is cached and passed to the web view factory, the event publisher, the
      // broadcaster, the activity view model and SDKCore, so they all use one bridge object.
      this.widgetToNativeBridgeProvider = DoubleCheck.provider(WidgetToNativeBridgeFactory.create(SDKScope_Factory.create(), widgetConfigProvider, GsonFactory.create()));
      // The cached script loader is used only by the web view factory.
      this.scriptLoaderProvider = DoubleCheck.provider(ScriptLoaderFactory.create(contextProvider));
      // The cached web view factory is used only by the bootstrap.
      this.sdkWebViewFactoryProvider = DoubleCheck.provider(SDKWebViewFactoryFactory.create(contextProvider, configProvider, widgetToNativeBridgeProvider, scriptLoaderProvider));
      // Cached, so the Retrofit, the repository and SDKCore all see one backend config derived
      // from configProvider.
      this.backendConfigProvider = DoubleCheck.provider(BackendConfigProviderFactory.create(configProvider));
      // Retrofit, the API and the repository are uncached. Each get on the repository provider
      // builds a repository with a new API over a new Retrofit, and the notification manager, the
      // logger and the remote-config manager each draw from it.
      this.provideRetrofitProvider = BackendModuleProvideRetrofitFactory.create(contextProvider, backendConfigProvider);
      this.freshdeskBackendApiProvider = FreshdeskBackendApiFactory.create(provideRetrofitProvider);
      this.freshdeskRepositoryImplProvider = FreshdeskRepositoryImpl_Factory.create(backendConfigProvider, freshdeskBackendApiProvider, contextProvider);
      // The cached remote-config manager is shared by the state machine, the JWT helper, SDKCore
      // and the web view activity.
      this.remoteConfigManagerProvider = DoubleCheck.provider(RemoteConfigManager_Factory.create(SDKScope_Factory.create(), (Provider) freshdeskRepositoryImplProvider));
      // The event publisher wraps the shared bridge and is cached; the state machine and the web
      // view activity receive it.
      this.provideWidgetEventPublisherProvider = DoubleCheck.provider(WidgetEventPublisherFactory.create(widgetToNativeBridgeProvider));
      // The single state machine is used by the bootstrap, the queue manager, SDKCore and the web
      // view activity.
      this.sdkStateMachineProvider = DoubleCheck.provider(SDKStateMachineFactory.create(remoteConfigManagerProvider, provideWidgetEventPublisherProvider, SDKScope_Factory.create()));
      // The evaluator and the bootstrap depend on each other, so the evaluator is delegated.
      this.lazySDKJSEvaluatorProvider = new DelegateFactory<>();
      // The bootstrap factory captures the evaluator delegate while it is still empty. This works
      // because DoubleCheck builds nothing until a later get, and by then the delegate has been
      // set on the next line.
      this.sdkWebViewBootstrapProvider = DoubleCheck.provider(SDKWebViewBootstrapFactory.create(contextProvider, provideWebViewStartupManagerProvider, sdkWebViewFactoryProvider, SDKScope_Factory.create(), sdkStateMachineProvider, lazySDKJSEvaluatorProvider));
      // A DelegateFactory takes its delegate only once, and a get before this line would throw
      // IllegalStateException. Because the evaluator is cached, the bootstrap and WidgetJS receive
      // the same evaluator.
      DelegateFactory.setDelegate(lazySDKJSEvaluatorProvider, DoubleCheck.provider(LazySDKJSEvaluator_Factory.create(sdkWebViewBootstrapProvider)));
      // The queue manager is cached and reads the shared state machine.
      this.widgetQueueManagerProvider = DoubleCheck.provider(WidgetQueueManagerFactory.create(SDKScope_Factory.create(), sdkStateMachineProvider));
      // WidgetJS is cached over the delegated evaluator and the queue manager, so SDKCore and the
      // activity hold the same instance.
      this.widgetJSProvider = DoubleCheck.provider(WidgetJSFactory.create((Provider) lazySDKJSEvaluatorProvider, widgetQueueManagerProvider));
      // The raw SharedPreferences and the Gson-based wrapper on the next line are both cached. The
      // wrapper goes to SDKCore, the web view activity and the notification manager.
      this.sharedPreferencesProvider = DoubleCheck.provider(SharedPreferencesFactory.create(contextProvider));
      this.defaultSharedPreferencesProvider = DoubleCheck.provider(DefaultSharedPreferencesFactory.create(sharedPreferencesProvider, GsonFactory.create()));
      // Cached, although the repository provider it receives is not.
      this.notificationManagerProvider = DoubleCheck.provider(NotificationManagerFactory.create(contextProvider, (Provider) defaultSharedPreferencesProvider, (Provider) SDKScope_Factory.create(), (Provider) freshdeskRepositoryImplProvider));
      // The cached broadcaster combines the notification manager and the shared bridge.
      this.freshdeskEventBroadcasterProvider = DoubleCheck.provider(FreshdeskEventBroadcaster_Factory.create(contextProvider, notificationManagerProvider, GsonFactory.create(), widgetToNativeBridgeProvider));
      // The cached logger is also wrapped by each new production log tree.
      this.provideLoggerProvider = DoubleCheck.provider(LoggerFactory.create(contextProvider, (Provider) freshdeskRepositoryImplProvider));
    }

    /**
     * Wires the last two providers. It reads configProvider and remoteConfigManagerProvider, so it
     * must run after initialize.
     */
    public final void initialize2(final Context contextParam, final SDKConfig configParam,
        final SDKCore coreParam, final Function0<RemoteConfig> remoteConfigProviderParam) {
      this.consoleLogTreeProvider = DoubleCheck.provider(ConsoleLogTreeFactory.create(configProvider));
      // The JWT helper is cached over the shared remote-config manager.
      this.jWTHelperProvider = DoubleCheck.provider(JWTHelperFactory.create(remoteConfigManagerProvider));
    }

    @Override
    public void inject(SDKCore core) {
      injectSDKCore(core);
    }

    /**
     * Fills the SDKCore fields in a fixed sequence, and the first get on a cached provider builds
     * that object and its inputs. Each call gives the instance a new SDKScope, a new repository, a
     * new production log tree and a new widget config provider. Apart from the raw context, every
     * other field receives the graph's shared cached object, so calling this again reuses them.
     */
    public final SDKCore injectSDKCore(SDKCore instance) {
      SDKCore_MembersInjector.injectSdkScope(instance, new SDKScope());
      SDKCore_MembersInjector.injectWidgetJs(instance, widgetJSProvider.get());
      SDKCore_MembersInjector.injectWidgetToNativeBridge(instance, widgetToNativeBridgeProvider.get());
      SDKCore_MembersInjector.injectFreshdeskEventBroadcaster(instance, freshdeskEventBroadcasterProvider.get());
      SDKCore_MembersInjector.injectPreferences(instance, defaultSharedPreferencesProvider.get());
      SDKCore_MembersInjector.injectFreshdeskRepository(instance, freshdeskRepositoryImpl());
      SDKCore_MembersInjector.injectNotificationManager(instance, notificationManagerProvider.get());
      SDKCore_MembersInjector.injectSdkContext(instance, context);
      SDKCore_MembersInjector.injectProductionLogTree(instance, productionLogTree());
      SDKCore_MembersInjector.injectConsoleLogTree(instance, consoleLogTreeProvider.get());
      SDKCore_MembersInjector.injectSdkLogger(instance, provideLoggerProvider.get());
      SDKCore_MembersInjector.injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
      SDKCore_MembersInjector.injectSdkStateMachine(instance, sdkStateMachineProvider.get());
      SDKCore_MembersInjector.injectWidgetConfigProvider(instance, widgetConfigProvider());
      SDKCore_MembersInjector.injectWidgetQueueManager(instance, widgetQueueManagerProvider.get());
      SDKCore_MembersInjector.injectJwtHelper(instance, jWTHelperProvider.get());
      SDKCore_MembersInjector.injectWebViewBootstrap(instance, sdkWebViewBootstrapProvider.get());
      SDKCore_MembersInjector.injectWebViewStartupManager(instance, provideWebViewStartupManagerProvider.get());
      SDKCore_MembersInjector.injectBackendConfigProvider(instance, backendConfigProvider.get());
      return instance;
    }

    /**
     * Each call returns a new builder bound to this graph. The components it builds share this
     * graph's cached objects but build their own view-model factories and injectors.
     */
    @Override
    public WidgetComponent.Builder widgetComponentBuilder() {
      return new WidgetComponentBuilder(sdkComponentImpl);
    }
  }

  // Takes no inputs of its own; build creates a child component that holds the parent graph.
  public static final class WidgetComponentBuilder implements WidgetComponent.Builder {
    public final SDKComponentImpl sdkComponentImpl;

    public WidgetComponentBuilder(SDKComponentImpl sdkComponentImpl) {
      this.sdkComponentImpl = sdkComponentImpl;
    }

    @Override
    public WidgetComponent build() {
      return new WidgetComponentImpl(sdkComponentImpl);
    }
  }

  // Child graph for the widget. It builds the view-model factory and the dispatching android
  // injector anew on each request, and reads every shared object from the parent's providers.
  public static final class WidgetComponentImpl implements WidgetComponent {
    public final WidgetComponentImpl widgetComponentImpl = this;

    public final SDKComponentImpl sdkComponentImpl;

    /**
     * Not cached here, so each request through the view-model map yields a new
     * SDKWebActivityViewModel over the shared bridge.
     */
    public Provider<SDKWebActivityViewModel> sDKWebActivityViewModelProvider;

    public Provider<WidgetModule_ContributeWebViewActivity.SDKWebViewActivitySubcomponent.Factory> sDKWebViewActivitySubcomponentBuilderProvider;

    public WidgetComponentImpl(SDKComponentImpl sdkComponentImpl) {
      this.sdkComponentImpl = sdkComponentImpl;

      initialize();

    }

    /**
     * Each call makes a new view-model factory holding a one-entry map from
     * SDKWebActivityViewModel to its provider; any other view-model class has no entry in that
     * map.
     */
    public final FreshworksViewModelFactory freshworksViewModelFactory() {
      return new FreshworksViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Builds a new dispatching injector whose class map has a single entry, SDKWebViewActivity,
     * and whose string-keyed map is empty. dagger-android looks up the class of the object being
     * injected, so any other class finds no factory.
     */
    public final DispatchingAndroidInjector<Object> dispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(getMapOfClassOfAndProviderOfFactoryOf(), Collections.EMPTY_MAP);
    }

    public final void initialize() {
      this.sDKWebActivityViewModelProvider = SDKWebActivityViewModelFactory.create(sdkComponentImpl.widgetToNativeBridgeProvider);
      // An anonymous, uncached provider: each get returns a new activity subcomponent factory tied
      // to this widget component and its parent.
      this.sDKWebViewActivitySubcomponentBuilderProvider = new Provider<WidgetModule_ContributeWebViewActivity.SDKWebViewActivitySubcomponent.Factory>() {
        @Override
        public WidgetModule_ContributeWebViewActivity.SDKWebViewActivitySubcomponent.Factory get() {
          return new SDKWebViewActivitySubcomponentBuilder(sdkComponentImpl, widgetComponentImpl);
        }
      };
    }

    /**
     * The raw cast is needed because the provider is typed for the concrete factory interface,
     * while the map's values are typed as AndroidInjector.Factory providers.
     */
    public final Map<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf() {
      return Collections.<Class<?>, javax.inject.Provider<AndroidInjector.Factory<?>>>singletonMap(SDKWebViewActivity.class, ((Provider) sDKWebViewActivitySubcomponentBuilderProvider));
    }

    public final Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      return Collections.<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>singletonMap(SDKWebActivityViewModel.class, ((Provider) sDKWebActivityViewModelProvider));
    }

    @Override
    public void inject(DaggerBaseActivity daggerBaseActivity) {
      injectDaggerBaseActivity(daggerBaseActivity);
    }

    /**
     * Sets the base activity's view-model factory and android injector, both built anew for this
     * call.
     */
    public final DaggerBaseActivity injectDaggerBaseActivity(DaggerBaseActivity instance) {
      BaseActivityMembersInjector.injectViewModelFactory(instance, freshworksViewModelFactory());
      DaggerBaseActivityMembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
      return instance;
    }
  }

  // create rejects a null activity with a NullPointerException before it builds the subcomponent.
  public static final class SDKWebViewActivitySubcomponentBuilder implements WidgetModule_ContributeWebViewActivity.SDKWebViewActivitySubcomponent.Factory {
    public final SDKComponentImpl sdkComponentImpl;

    public final WidgetComponentImpl widgetComponentImpl;

    public SDKWebViewActivitySubcomponentBuilder(SDKComponentImpl sdkComponentImpl,
        WidgetComponentImpl widgetComponentImpl) {
      this.sdkComponentImpl = sdkComponentImpl;
      this.widgetComponentImpl = widgetComponentImpl;
    }

    @Override
    public WidgetModule_ContributeWebViewActivity.SDKWebViewActivitySubcomponent create(SDKWebViewActivity instance) {
      Preconditions.checkNotNull(instance);
      return new SDKWebViewActivitySubcomponentImpl(sdkComponentImpl, widgetComponentImpl, instance);
    }
  }

  // Per-activity component that builds nothing of its own; it reads objects from the widget
  // component and from the root graph.
  public static final class SDKWebViewActivitySubcomponentImpl implements WidgetModule_ContributeWebViewActivity.SDKWebViewActivitySubcomponent {
    public final SDKWebViewActivitySubcomponentImpl sDKWebViewActivitySubcomponentImpl = this;

    public final SDKComponentImpl sdkComponentImpl;

    public final WidgetComponentImpl widgetComponentImpl;

    public SDKWebViewActivitySubcomponentImpl(SDKComponentImpl sdkComponentImpl,
        WidgetComponentImpl widgetComponentImpl, SDKWebViewActivity instance) {
      this.sdkComponentImpl = sdkComponentImpl;
      this.widgetComponentImpl = widgetComponentImpl;
    }

    @Override
    public void inject(SDKWebViewActivity webViewActivity) {
      injectSDKWebViewActivity(webViewActivity);
    }

    /**
     * Injects the base-class fields first, with objects built anew by the widget component, then
     * the activity's own fields. Apart from SDKScope, the activity-specific fields come from the
     * root graph's cached providers, so the activity shares the same WidgetJS, bootstrap, state
     * machine and remote-config manager as SDKCore. Each injected activity gets a new SDKScope.
     */
    public final SDKWebViewActivity injectSDKWebViewActivity(SDKWebViewActivity instance) {
      BaseActivityMembersInjector.injectViewModelFactory(instance, widgetComponentImpl.freshworksViewModelFactory());
      DaggerBaseActivityMembersInjector.injectAndroidInjector(instance, widgetComponentImpl.dispatchingAndroidInjectorOfObject());
      SDKWebViewActivityMembersInjector.injectWidgetJS(instance, sdkComponentImpl.widgetJSProvider.get());
      SDKWebViewActivityMembersInjector.injectWebViewBootstrap(instance, sdkComponentImpl.sdkWebViewBootstrapProvider.get());
      SDKWebViewActivityMembersInjector.injectPreferences(instance, sdkComponentImpl.defaultSharedPreferencesProvider.get());
      SDKWebViewActivityMembersInjector.injectWidgetEventPublisher(instance, sdkComponentImpl.provideWidgetEventPublisherProvider.get());
      SDKWebViewActivityMembersInjector.injectSdkStateMachine(instance, sdkComponentImpl.sdkStateMachineProvider.get());
      SDKWebViewActivityMembersInjector.injectSdkScope(instance, new SDKScope());
      SDKWebViewActivityMembersInjector.injectRemoteConfigManager(instance, sdkComponentImpl.remoteConfigManagerProvider.get());
      return instance;
    }
  }
}
