/*
 * Builds SDKWebActivityViewModel objects for Dagger from one WidgetToNativeBridge dependency,
 * which it holds as a provider. get() resolves the provider and hands the bridge to newInstance,
 * which calls the view model's constructor. create() is a static alternative to the constructor.
 */
package com.dorvalin.sdk.freshdesk.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SDKWebActivityViewModelFactory implements Factory<SDKWebActivityViewModel> {
  public final Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider;

  public SDKWebActivityViewModelFactory(
      Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider) {
    this.widgetToNativeBridgeProvider = widgetToNativeBridgeProvider;
  }

  @Override
  public SDKWebActivityViewModel get() {
    // The bridge is resolved on every call and a new view model is built each time, because the
    // factory keeps no instance of its own.
    return newInstance(widgetToNativeBridgeProvider.get());
  }

  public static SDKWebActivityViewModelFactory create(
      Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider) {
    return new SDKWebActivityViewModelFactory(widgetToNativeBridgeProvider);
  }

  public static SDKWebActivityViewModel newInstance(WidgetToNativeBridge widgetToNativeBridge) {
    return new SDKWebActivityViewModel(widgetToNativeBridge);
  }
}
