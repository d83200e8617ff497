/*
 * Builds WidgetEventPublisher objects for Dagger from a provider of WidgetToNativeBridge, the same
 * bridge type the view model factory depends on. get() resolves the bridge and passes it to
 * newInstance, and create() mirrors the constructor. A caller that already holds a bridge can use
 * newInstance to skip the provider.
 */
package com.dorvalin.sdk.freshdesk.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WidgetEventPublisherFactory implements Factory<WidgetEventPublisher> {
  public final Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider;

  public WidgetEventPublisherFactory(Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider) {
    this.widgetToNativeBridgeProvider = widgetToNativeBridgeProvider;
  }

  @Override
  public WidgetEventPublisher get() {
    return newInstance(widgetToNativeBridgeProvider.get());
  }

  public static WidgetEventPublisherFactory create(
      Provider<WidgetToNativeBridge> widgetToNativeBridgeProvider) {
    return new WidgetEventPublisherFactory(widgetToNativeBridgeProvider);
  }

  public static WidgetEventPublisher newInstance(WidgetToNativeBridge widgetToNativeBridge) {
    return new WidgetEventPublisher(widgetToNativeBridge);
  }
}
