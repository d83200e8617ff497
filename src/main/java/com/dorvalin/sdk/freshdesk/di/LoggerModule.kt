/*
 * Dagger module that supplies logging, pulling in BackendModule so FreshdeskRepository can be
 * injected.
 */
package com.dorvalin.sdk.freshdesk.di

import android.content.Context
import com.dorvalin.logging.LogUploader
import com.dorvalin.logging.sampling.Logger
import com.dorvalin.sdk.freshdesk.backend.di.BackendModule
import com.dorvalin.sdk.freshdesk.backend.repository.FreshdeskRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module(includes = [BackendModule::class])
abstract class LoggerModule {

    /**
     * Makes FreshdeskRepository the LogUploader, so logs are uploaded through it.
     */
    @Binds
    abstract fun bindLogUploader(repository: FreshdeskRepository): LogUploader

    companion object {
        /**
         * Only one Logger exists per singleton component, built with the "FreshdeskSDK" tag and
         * the bound uploader.
         */
        @Provides
        @Singleton
        fun provideLogger(
            context: Context,
            logUploader: LogUploader,
        ): Logger {
            return Logger.getNewInstance(context, "FreshdeskSDK", logUploader)
        }
    }
}
