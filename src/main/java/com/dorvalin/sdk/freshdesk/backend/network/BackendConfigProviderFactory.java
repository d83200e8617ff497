/*
 * Dagger factory that builds BackendConfigProvider through its constructor, using the
 * BackendConfig from configProvider. ScopeMetadata records javax.inject.Singleton, so the
 * component caches the result, while the factory itself constructs a new instance on every get.
 */
package com.dorvalin.sdk.freshdesk.backend.network;

import com.dorvalin.sdk.freshdesk.backend.model.BackendConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class BackendConfigProviderFactory implements Factory<BackendConfigProvider> {
  public final Provider<BackendConfig> configProvider;

  public BackendConfigProviderFactory(Provider<BackendConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public BackendConfigProvider get() {
    return newInstance(configProvider.get());
  }

  public static BackendConfigProviderFactory create(Provider<BackendConfig> configProvider) {
    return new BackendConfigProviderFactory(configProvider);
  }

  /**
   * Unlike module-provided bindings, this needs no null check, because a constructor cannot return
   * null.
   */
  public static BackendConfigProvider newInstance(BackendConfig config) {
    return new BackendConfigProvider(config);
  }
}
