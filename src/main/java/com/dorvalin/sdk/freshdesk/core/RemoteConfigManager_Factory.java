/*
 * Builds RemoteConfigManager for Dagger from an SDKScope and the FreshdeskRepository interface, so
 * whichever repository binding the component supplies is what the manager receives. create stores
 * the two providers; get resolves both and hands them to newInstance in constructor order.
 */
package com.dorvalin.sdk.freshdesk.core;

import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Singleton is only recorded as metadata; each get still calls the constructor.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RemoteConfigManager_Factory implements Factory<RemoteConfigManager> {
  public final Provider<SDKScope> sdkScopeProvider;

  public final Provider<FreshdeskRepository> freshdeskRepositoryProvider;

  public RemoteConfigManager_Factory(Provider<SDKScope> sdkScopeProvider,
      Provider<FreshdeskRepository> freshdeskRepositoryProvider) {
    this.sdkScopeProvider = sdkScopeProvider;
    this.freshdeskRepositoryProvider = freshdeskRepositoryProvider;
  }

  @Override
  public RemoteConfigManager get() {
    // sdkScope is resolved before the repository because Java evaluates arguments left to right.
    return newInstance(sdkScopeProvider.get(), freshdeskRepositoryProvider.get());
  }

  public static RemoteConfigManager_Factory create(Provider<SDKScope> sdkScopeProvider,
      Provider<FreshdeskRepository> freshdeskRepositoryProvider) {
    return new RemoteConfigManager_Factory(sdkScopeProvider, freshdeskRepositoryProvider);
  }

  public static RemoteConfigManager newInstance(SDKScope sdkScope,
      FreshdeskRepository freshdeskRepository) {
    return new RemoteConfigManager(sdkScope, freshdeskRepository);
  }
}
