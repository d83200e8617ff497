/*
 * Builds FreshdeskEventBroadcaster for Dagger from a Context, the notification manager, a Gson
 * instance and the widget-to-native bridge. get resolves each provider once and passes the values
 * to newInstance, which calls the constructor in that same order.
 */
package com.dorvalin.sdk.freshdesk.core;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.notification.NotificationManager;
import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Records the Singleton scope for the component; this factory itself still constructs a fresh
 * broadcaster on every get, so sharing one instance depends on the component caching it.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class FreshdeskEventBroadcaster_Factory implements Factory<FreshdeskEventBroadcaster> {
  public final Provider<Context> contextProvider;

  public final Provider<NotificationManager> notificationManagerProvider;

  public final Provider<Gson> gsonProvider;

  /**
   * The bridge is held as a provider like the rest, so it is not resolved until get.
   */
  public final Provider<WidgetToNativeBridge> bridgeProvider;

  public FreshdeskEventBroadcaster_Factory(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider, Provider<Gson> gsonProvider,
      Provider<WidgetToNativeBridge> bridgeProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerProvider = notificationManagerProvider;
    this.gsonProvider = gsonProvider;
    this.bridgeProvider = bridgeProvider;
  }

  @Override
  public FreshdeskEventBroadcaster get() {
    // Java evaluates arguments left to right, so the providers are read, and anything they build
    // is created, in this order.
    return newInstance(contextProvider.get(), notificationManagerProvider.get(), gsonProvider.get(), bridgeProvider.get());
  }

  public static FreshdeskEventBroadcaster_Factory create(Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider, Provider<Gson> gsonProvider,
      Provider<WidgetToNativeBridge> bridgeProvider) {
    return new FreshdeskEventBroadcaster_Factory(contextProvider, notificationManagerProvider, gsonProvider, bridgeProvider);
  }

  public static FreshdeskEventBroadcaster newInstance(Context context,
      NotificationManager notificationManager, Gson gson, WidgetToNativeBridge bridge) {
    return new FreshdeskEventBroadcaster(context, notificationManager, gson, bridge);
  }
}
