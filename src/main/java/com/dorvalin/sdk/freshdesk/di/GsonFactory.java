/*
 * Supplies Gson instances by delegating to SDKModule. The factory holds no state, so one shared
 * GsonFactory serves every caller through InstanceHolder.
 */
package com.dorvalin.sdk.freshdesk.di;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unscoped: nothing here caches the Gson, and every get() calls provideGson again.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static GsonFactory create() {
    return InstanceHolder.instance();
  }

  public static Gson provideGson() {
    return Preconditions.checkNotNullFromProvides(SDKModule.Companion.provideGson());
  }

  /**
   * The JVM initializes this nested class once, on first access from create(), so INSTANCE is
   * built lazily and only once.
   */
  public static final class InstanceHolder {
    public static final GsonFactory INSTANCE = new GsonFactory();

    public static GsonFactory instance() {
      return INSTANCE;
    }
  }
}
