/*
 * Fills the injected fields of an SDKWebViewActivity from nine providers. injectMembers first
 * covers the fields it inherits, reusing BaseActivityMembersInjector.injectViewModelFactory and
 * DaggerBaseActivityMembersInjector.injectAndroidInjector. It then sets the activity's own seven
 * fields through the static inject methods below. Each call to injectMembers asks every provider
 * for a value once. Whether the activity gets shared or fresh objects therefore depends entirely
 * on the providers passed to create or the constructor.
 */
package com.dorvalin.sdk.freshdesk.ui;

import androidx.lifecycle.ViewModelProvider;

import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager;
import com.dorvalin.sdk.freshdesk.core.SDKScope;
import com.dorvalin.sdk.freshdesk.core.SDKWebViewBootstrap;
import com.dorvalin.sdk.freshdesk.core.WidgetEventPublisher;
import com.dorvalin.sdk.freshdesk.core.WidgetJS;
import com.dorvalin.sdk.freshdesk.core.stateManagement.SDKStateMachine;
import com.dorvalin.sdk.freshdesk.di.DaggerBaseActivityMembersInjector;
import com.dorvalin.sdk.freshdesk.storage.Preferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

/**
 * Has no scope annotation, and every field is a final provider with no per-activity state, so one
 * injector can serve many activity instances.
 */
@QualifierMetadata
@DaggerGenerated
public final class SDKWebViewActivityMembersInjector implements MembersInjector<SDKWebViewActivity> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * Used only in the inherited-field step of injectMembers, through
   * DaggerBaseActivityMembersInjector.injectAndroidInjector. No static method in this class sets
   * it.
   */
  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public final Provider<WidgetJS> widgetJSProvider;

  public final Provider<SDKWebViewBootstrap> webViewBootstrapProvider;

  public final Provider<Preferences> preferencesProvider;

  public final Provider<WidgetEventPublisher> widgetEventPublisherProvider;

  public final Provider<SDKStateMachine> sdkStateMachineProvider;

  public final Provider<SDKScope> sdkScopeProvider;

  public final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  /**
   * Stores the providers without calling them. No value is fetched until injectMembers runs, so
   * building the injector creates none of the dependencies.
   */
  public SDKWebViewActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<WidgetJS> widgetJSProvider, Provider<SDKWebViewBootstrap> webViewBootstrapProvider,
      Provider<Preferences> preferencesProvider,
      Provider<WidgetEventPublisher> widgetEventPublisherProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider, Provider<SDKScope> sdkScopeProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
    this.widgetJSProvider = widgetJSProvider;
    this.webViewBootstrapProvider = webViewBootstrapProvider;
    this.preferencesProvider = preferencesProvider;
    this.widgetEventPublisherProvider = widgetEventPublisherProvider;
    this.sdkStateMachineProvider = sdkStateMachineProvider;
    this.sdkScopeProvider = sdkScopeProvider;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  /**
   * Takes the same nine providers in the same order as the constructor. Every parameter has a
   * distinct type, so a wrong order fails to compile rather than sending a value to the wrong
   * field.
   */
  public static MembersInjector<SDKWebViewActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<WidgetJS> widgetJSProvider, Provider<SDKWebViewBootstrap> webViewBootstrapProvider,
      Provider<Preferences> preferencesProvider,
      Provider<WidgetEventPublisher> widgetEventPublisherProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider, Provider<SDKScope> sdkScopeProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new SDKWebViewActivityMembersInjector(viewModelFactoryProvider, androidInjectorProvider, widgetJSProvider, webViewBootstrapProvider, preferencesProvider, widgetEventPublisherProvider, sdkStateMachineProvider, sdkScopeProvider, remoteConfigManagerProvider);
  }

  @Override
  public void injectMembers(SDKWebViewActivity instance) {
    // The two inherited fields go first, through the base-class helpers, so how BaseActivity's
    // field is set is not written out a second time here.
    BaseActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    DaggerBaseActivityMembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each inject call below triggers exactly one get() on its provider. A provider that builds a
    // new object per call gives this activity its own instance.
    injectWidgetJS(instance, widgetJSProvider.get());
    injectWebViewBootstrap(instance, webViewBootstrapProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectWidgetEventPublisher(instance, widgetEventPublisherProvider.get());
    injectSdkStateMachine(instance, sdkStateMachineProvider.get());
    injectSdkScope(instance, sdkScopeProvider.get());
    injectRemoteConfigManager(instance, remoteConfigManagerProvider.get());
  }

  /**
   * Like the other static inject methods, this one assigns the field directly with no null check.
   * A null passed here is stored as is, and the annotation names the target field.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity.widgetJS")
  public static void injectWidgetJS(SDKWebViewActivity instance, WidgetJS widgetJS) {
    instance.widgetJS = widgetJS;
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity.webViewBootstrap")
  public static void injectWebViewBootstrap(SDKWebViewActivity instance,
      SDKWebViewBootstrap webViewBootstrap) {
    instance.webViewBootstrap = webViewBootstrap;
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity.preferences")
  public static void injectPreferences(SDKWebViewActivity instance, Preferences preferences) {
    instance.preferences = preferences;
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity.widgetEventPublisher")
  public static void injectWidgetEventPublisher(SDKWebViewActivity instance,
      WidgetEventPublisher widgetEventPublisher) {
    instance.widgetEventPublisher = widgetEventPublisher;
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity.sdkStateMachine")
  public static void injectSdkStateMachine(SDKWebViewActivity instance,
      SDKStateMachine sdkStateMachine) {
    instance.sdkStateMachine = sdkStateMachine;
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity.sdkScope")
  public static void injectSdkScope(SDKWebViewActivity instance, SDKScope sdkScope) {
    instance.sdkScope = sdkScope;
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity.remoteConfigManager")
  public static void injectRemoteConfigManager(SDKWebViewActivity instance,
      RemoteConfigManager remoteConfigManager) {
    instance.remoteConfigManager = remoteConfigManager;
  }
}
