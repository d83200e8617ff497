/*
 * Builds a ScriptLoader from a Context supplied by a provider. get() fetches the Context on each
 * call and passes it to newInstance, which calls the constructor.
 */
package com.dorvalin.sdk.freshdesk.utils;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Only records singleton scope; each get() still makes a new ScriptLoader.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ScriptLoaderFactory implements Factory<ScriptLoader> {
  public final Provider<Context> contextProvider;

  public ScriptLoaderFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScriptLoader get() {
    return newInstance(contextProvider.get());
  }

  public static ScriptLoaderFactory create(Provider<Context> contextProvider) {
    return new ScriptLoaderFactory(contextProvider);
  }

  public static ScriptLoader newInstance(Context context) {
    return new ScriptLoader(context);
  }
}
