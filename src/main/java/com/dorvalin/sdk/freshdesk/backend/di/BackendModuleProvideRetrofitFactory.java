/*
 * Dagger factory for a Retrofit instance: get pulls a Context and a BackendConfigProvider from
 * their providers and hands them to BackendModule.Companion.provideRetrofit. The factory keeps no
 * instance, so each get call builds a fresh Retrofit; the static create and provideRetrofit let
 * callers work either through Providers or with dependencies passed directly.
 */
package com.dorvalin.sdk.freshdesk.backend.di;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider;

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
public final class BackendModuleProvideRetrofitFactory implements Factory<Retrofit> {
  public final Provider<Context> contextProvider;
  public final Provider<BackendConfigProvider> configProvider;

  public BackendModuleProvideRetrofitFactory(Provider<Context> contextProvider,
      Provider<BackendConfigProvider> configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public Retrofit get() {
    // The providers are resolved here at call time, not in the constructor, so the dependencies
    // are fetched once per get.
    return provideRetrofit(contextProvider.get(), configProvider.get());
  }

  public static BackendModuleProvideRetrofitFactory create(Provider<Context> contextProvider,
      Provider<BackendConfigProvider> configProvider) {
    return new BackendModuleProvideRetrofitFactory(contextProvider, configProvider);
  }

  public static Retrofit provideRetrofit(Context context, BackendConfigProvider configProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null,
    // because this binding is not marked nullable.
    return Preconditions.checkNotNullFromProvides(BackendModule.Companion.provideRetrofit(context, configProvider));
  }
}
