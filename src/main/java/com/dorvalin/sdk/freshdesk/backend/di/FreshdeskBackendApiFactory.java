/*
 * Dagger factory for the backend API service: each get takes a Retrofit from retrofitProvider and
 * passes it to BackendModule.Companion.provideBackendApi. It keeps no instance itself, so whether
 * calls share one Retrofit depends on the provider passed in.
 */
package com.dorvalin.sdk.freshdesk.backend.di;

import com.dorvalin.sdk.freshdesk.backend.api.FreshdeskBackendApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class FreshdeskBackendApiFactory implements Factory<FreshdeskBackendApi> {
  public final Provider<Retrofit> retrofitProvider;

  public FreshdeskBackendApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FreshdeskBackendApi get() {
    return provideFreshdeskBackendApi(retrofitProvider.get());
  }

  public static FreshdeskBackendApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new FreshdeskBackendApiFactory(retrofitProvider);
  }

  public static FreshdeskBackendApi provideFreshdeskBackendApi(Retrofit retrofit) {
    // A null from the module method raises a NullPointerException here instead of reaching the
    // injection sites.
    return Preconditions.checkNotNullFromProvides(BackendModule.Companion.provideBackendApi(retrofit));
  }
}
