/*
 * Dagger module that wires the backend: one Retrofit with Gson conversion and a base URL built
 * from the configured host, the API interface created from it, and the repository interface bound
 * to its implementation.
 */
package com.dorvalin.sdk.freshdesk.backend.di

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.dorvalin.sdk.freshdesk.backend.api.FreshdeskBackendApi
import com.dorvalin.sdk.freshdesk.backend.api.HeaderInterceptor
import com.dorvalin.sdk.freshdesk.backend.api.NetworkConnectionInterceptor
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider
import com.dorvalin.sdk.freshdesk.backend.network.NetworkManager
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepositoryImpl
import com.dorvalin.sdk.freshdesk.backend.utils.stripProtocol
import dagger.Binds
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
abstract class BackendModule {

    companion object {
        @Provides
        fun provideRetrofit(
            context: Context,
            configProvider: BackendConfigProvider
        ): Retrofit {
            // stripProtocol removes any scheme from the host and https is forced; the host is read
            // only when Retrofit is built, so later host changes need a new instance.
            return Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl("https://" + stripProtocol(configProvider.backendConfig.host))
                .client(
                    OkHttpClient.Builder()
                        .addInterceptor(ChuckerInterceptor(context))
                        .addInterceptor(HeaderInterceptor(context, configProvider))
                        .addInterceptor(NetworkConnectionInterceptor(NetworkManager.getInstance(context)))
                        .build()
                ).build()
        }

        @Provides
        fun provideBackendApi(retrofit: Retrofit): FreshdeskBackendApi =
            retrofit.create(FreshdeskBackendApi::class.java)
    }

    @Binds
    abstract fun bindRepository(
        repositoryImpl: FreshdeskRepositoryImpl
    ): FreshdeskRepository
}
