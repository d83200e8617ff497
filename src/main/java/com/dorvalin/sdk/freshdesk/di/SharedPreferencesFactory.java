/*
 * Yields SharedPreferences for injection by taking a Context from the stored provider on each
 * get() and handing it to SDKModule through provideSharedPreferences. The binding carries
 * Singleton scope metadata, but this class caches no instance, so repeated get() calls reach
 * SDKModule each time.
 */
package com.dorvalin.sdk.freshdesk.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  public final Provider<Context> contextProvider;

  public SharedPreferencesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(contextProvider.get());
  }

  /**
   * Static entry point that only wraps the given provider; no Context is read until get() runs.
   */
  public static SharedPreferencesFactory create(Provider<Context> contextProvider) {
    return new SharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(Context context) {
    // A null from provideSharedPreferences becomes a NullPointerException here rather than a later
    // failure at a use site.
    return Preconditions.checkNotNullFromProvides(SDKModule.Companion.provideSharedPreferences(context));
  }
}
