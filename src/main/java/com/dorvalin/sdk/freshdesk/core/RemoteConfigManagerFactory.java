/*
 * Builds RemoteConfigManager objects for injection: get resolves an SDKScope and a
 * FreshdeskRepository from the two providers and passes them, scope first, through newInstance to
 * the constructor, so each call yields a new manager.
 */
package com.dorvalin.sdk.freshdesk.core;

import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigManagerFactory implements Factory<RemoteConfigManager> {
    public final Provider<FreshdeskRepository> repositoryProvider;
    public final Provider<SDKScope> scopeProvider;

    public RemoteConfigManagerFactory(Provider<SDKScope> scopeProvider, Provider<FreshdeskRepository> repositoryProvider) {
        this.scopeProvider = scopeProvider;
        this.repositoryProvider = repositoryProvider;
    }

    @Override // javax.inject.Provider
    public RemoteConfigManager get() {
        return newInstance(this.scopeProvider.get(), this.repositoryProvider.get());
    }

    public static RemoteConfigManagerFactory create(Provider<SDKScope> scopeProvider, Provider<FreshdeskRepository> repositoryProvider) {
        return new RemoteConfigManagerFactory(scopeProvider, repositoryProvider);
    }

    /**
     * Can be called directly when both dependencies are already at hand; it makes no null checks
     * of its own.
     */
    public static RemoteConfigManager newInstance(SDKScope sdkScope, FreshdeskRepository freshdeskRepository) {
        return new RemoteConfigManager(sdkScope, freshdeskRepository);
    }
}
