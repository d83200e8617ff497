/*
 * Builds FreshdeskRepositoryImpl for Dagger from three providers: a backend config source, the
 * backend API and an Android Context. create and the constructor only store the providers, so
 * nothing is resolved until get runs. get then pulls one value from each provider and hands them
 * to newInstance, which calls the constructor in that fixed argument order.
 */
package com.dorvalin.sdk.freshdesk.backend.repository;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.backend.api.FreshdeskBackendApi;
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * ScopeMetadata carries no scope here, and get always calls the constructor, so each call yields a
 * new repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FreshdeskRepositoryImpl_Factory implements Factory<FreshdeskRepositoryImpl> {
  public final Provider<BackendConfigProvider> backendConfigProvider;

  public final Provider<FreshdeskBackendApi> freshdeskBackendApi;

  public final Provider<Context> context;

  public FreshdeskRepositoryImpl_Factory(
      Provider<BackendConfigProvider> backendConfigProvider,
      Provider<FreshdeskBackendApi> freshdeskBackendApi, Provider<Context> context) {
    this.backendConfigProvider = backendConfigProvider;
    this.freshdeskBackendApi = freshdeskBackendApi;
    this.context = context;
  }

  @Override
  public FreshdeskRepositoryImpl get() {
    // Each provider is asked once per call, left to right in constructor order.
    return newInstance(backendConfigProvider.get(), freshdeskBackendApi.get(), context.get());
  }

  public static FreshdeskRepositoryImpl_Factory create(
      Provider<BackendConfigProvider> backendConfigProvider,
      Provider<FreshdeskBackendApi> freshdeskBackendApi, Provider<Context> context) {
    return new FreshdeskRepositoryImpl_Factory(backendConfigProvider, freshdeskBackendApi, context);
  }

  public static FreshdeskRepositoryImpl newInstance(BackendConfigProvider backendConfigProvider,
      FreshdeskBackendApi freshdeskBackendApi, Context context) {
    return new FreshdeskRepositoryImpl(backendConfigProvider, freshdeskBackendApi, context);
  }
}
