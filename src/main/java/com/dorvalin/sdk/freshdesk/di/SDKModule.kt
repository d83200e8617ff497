/*
 * Dagger module that maps the SDK's core interfaces to their implementations and provides shared
 * infrastructure. It supplies JSON parsing, a private SharedPreferences file and the backend
 * configuration built from SDKConfig.
 */
package com.dorvalin.sdk.freshdesk.di

import android.content.Context
import android.content.SharedPreferences
import com.dorvalin.sdk.freshdesk.backend.model.BackendConfig
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider
import com.dorvalin.sdk.freshdesk.core.LazySDKJSEvaluator
import com.dorvalin.sdk.freshdesk.core.SDKJSEvaluator
import com.dorvalin.sdk.freshdesk.core.SDKScope
import com.dorvalin.sdk.freshdesk.core.Scope
import com.dorvalin.sdk.freshdesk.data.SDKConfig
import com.dorvalin.sdk.freshdesk.storage.DefaultSharedPreferences
import com.dorvalin.sdk.freshdesk.storage.Preferences
import com.google.gson.Gson
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
abstract class SDKModule {

    @Binds
    abstract fun bindSDKJSEvaluator(lazyEvaluator: LazySDKJSEvaluator): SDKJSEvaluator

    @Binds
    abstract fun bindScope(sdkScope: SDKScope): Scope

    @Binds
    abstract fun bindPreferences(defaultPreferences: DefaultSharedPreferences): Preferences

    companion object {
        /**
         * Unscoped, so every injection point gets a new Gson instance.
         */
        @Provides
        fun provideGson(): Gson = Gson()

        @Provides
        @Singleton
        fun provideSharedPreferences(context: Context): SharedPreferences {
            // Singleton-scoped, so all consumers share one handle to the same private preferences
            // file.
            return context.getSharedPreferences("com.dorvalin.sdk.freshdesk.preferences", Context.MODE_PRIVATE)
        }

        @Provides
        @Singleton
        fun provideBackendConfigProvider(sdkConfig: SDKConfig): BackendConfigProvider {
            // Inside with(), host, sdkID and token are read from sdkConfig, so the backend config
            // tracks whatever SDKConfig the graph provides.
            return with(sdkConfig) {
                BackendConfigProvider(BackendConfig(host, sdkID, token))
            }
        }
    }
}
