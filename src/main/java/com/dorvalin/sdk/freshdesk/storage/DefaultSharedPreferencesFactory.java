/*
 * Builds DefaultSharedPreferences objects for the dependency graph from a SharedPreferences
 * instance and a Gson instance. get() pulls one value from each provider and hands both to
 * newInstance, which calls the constructor. create() wraps two providers in a new factory.
 */
package com.dorvalin.sdk.freshdesk.storage;

import android.content.SharedPreferences;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * The scope annotation only records singleton scope. get() itself makes a new object on every
 * call, so a single shared instance depends on how the graph wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DefaultSharedPreferencesFactory implements Factory<DefaultSharedPreferences> {
  public final Provider<SharedPreferences> preferencesProvider;

  public final Provider<Gson> gsonProvider;

  public DefaultSharedPreferencesFactory(Provider<SharedPreferences> preferencesProvider,
      Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DefaultSharedPreferences get() {
    // Java evaluates arguments left to right, so the preferences provider is asked before the Gson
    // provider.
    return newInstance(preferencesProvider.get(), gsonProvider.get());
  }

  public static DefaultSharedPreferencesFactory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new DefaultSharedPreferencesFactory(preferencesProvider, gsonProvider);
  }

  public static DefaultSharedPreferences newInstance(SharedPreferences preferences, Gson gson) {
    return new DefaultSharedPreferences(preferences, gson);
  }
}
