/*
 * Builds a BackendConfigProvider from an SDKConfig for injection: get() pulls the config from the
 * stored provider and passes it to the static provideBackendConfigProvider, which delegates to
 * SDKModule and rejects a null result. The scope metadata marks the binding as Singleton, yet this
 * class keeps no instance and builds a new one on every get().
 */
package com.dorvalin.sdk.freshdesk.di;

import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider;
import com.dorvalin.sdk.freshdesk.data.SDKConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class BackendConfigProviderFactory implements Factory<BackendConfigProvider> {
  public final Provider<SDKConfig> sdkConfigProvider;

  public BackendConfigProviderFactory(Provider<SDKConfig> sdkConfigProvider) {
    this.sdkConfigProvider = sdkConfigProvider;
  }

  @Override
  public BackendConfigProvider get() {
    return provideBackendConfigProvider(sdkConfigProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor; no config is read until get() runs.
   */
  public static BackendConfigProviderFactory create(Provider<SDKConfig> sdkConfigProvider) {
    return new BackendConfigProviderFactory(sdkConfigProvider);
  }

  public static BackendConfigProvider provideBackendConfigProvider(SDKConfig sdkConfig) {
    // Throws NullPointerException if provideBackendConfigProvider returns null.
    return Preconditions.checkNotNullFromProvides(SDKModule.Companion.provideBackendConfigProvider(sdkConfig));
  }
}
