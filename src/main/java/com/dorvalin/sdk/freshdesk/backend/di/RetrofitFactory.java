/*
 * Supplies a Retrofit instance to the injection graph. Each get call pulls a Context and a
 * BackendConfigProvider from their providers and hands both to
 * BackendModule.Companion.provideRetrofit, so this class caches no instance of its own.
 */
package com.dorvalin.sdk.freshdesk.backend.di;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
    public final Provider<BackendConfigProvider> backendConfigProvider;
    public final Provider<Context> contextProvider;

    /**
     * The context comes first and the backend config second; create forwards its arguments in this
     * same order.
     */
    public RetrofitFactory(Provider<Context> contextProvider, Provider<BackendConfigProvider> backendConfigProvider) {
        this.contextProvider = contextProvider;
        this.backendConfigProvider = backendConfigProvider;
    }

    @Override // javax.inject.Provider
    public Retrofit get() {
        return provideRetrofit(this.contextProvider.get(), this.backendConfigProvider.get());
    }

    public static RetrofitFactory create(Provider<Context> contextProvider, Provider<BackendConfigProvider> backendConfigProvider) {
        return new RetrofitFactory(contextProvider, backendConfigProvider);
    }

    public static Retrofit provideRetrofit(Context context, BackendConfigProvider backendConfigProvider) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so callers never receive a null Retrofit from this path.
        return Preconditions.checkNotNullFromProvides(BackendModule.Companion.provideRetrofit(context, backendConfigProvider));
    }
}
