/*
 * Assembles a NotificationManager from four dependencies: an Android Context, Preferences, a Scope
 * and a FreshdeskRepository. Each is held as a provider and resolved only when get() runs, then
 * passed to newInstance, which calls the NotificationManager constructor. The Singleton scope is
 * recorded as metadata, while this class keeps no built manager, so every get() constructs a new
 * one.
 */
package com.dorvalin.sdk.freshdesk.notification;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository;
import com.dorvalin.sdk.freshdesk.core.Scope;
import com.dorvalin.sdk.freshdesk.storage.Preferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class NotificationManagerFactory implements Factory<NotificationManager> {
  public final Provider<Context> contextProvider;

  public final Provider<Preferences> preferencesProvider;

  public final Provider<Scope> scopeProvider;

  public final Provider<FreshdeskRepository> repositoryProvider;

  public NotificationManagerFactory(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider, Provider<Scope> scopeProvider,
      Provider<FreshdeskRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.scopeProvider = scopeProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public NotificationManager get() {
    // Arguments are evaluated left to right, so the providers are always asked in the order
    // context, preferences, scope, repository.
    return newInstance(contextProvider.get(), preferencesProvider.get(), scopeProvider.get(), repositoryProvider.get());
  }

  public static NotificationManagerFactory create(Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider, Provider<Scope> scopeProvider,
      Provider<FreshdeskRepository> repositoryProvider) {
    return new NotificationManagerFactory(contextProvider, preferencesProvider, scopeProvider, repositoryProvider);
  }

  /**
   * Lets callers build a manager from values already in hand, bypassing the providers.
   */
  public static NotificationManager newInstance(Context context, Preferences preferences,
      Scope scope, FreshdeskRepository repository) {
    return new NotificationManager(context, preferences, scope, repository);
  }
}
