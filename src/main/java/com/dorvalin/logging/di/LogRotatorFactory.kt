/*
 * Builds a LogRotator whenever get() is called, using a LogManager from the storage factory and a
 * LogRotationConfig from the config provider. Nothing is cached here, so every call creates a new
 * rotator.
 */
package com.dorvalin.logging.di

import com.dorvalin.logging.rotation.LogRotationConfig
import com.dorvalin.logging.rotation.LogRotator
import com.dorvalin.logging.storage.LogManager
import com.dorvalin.logging.storage.LogStorage_Factory
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Factory for creating LogRotator with DI-provided dependencies.
 */
class LogRotatorFactory(
    repositoryProvider: LogStorage_Factory,
    configProvider: dagger.internal.Provider<LogRotationConfig>,
) : Factory<LogRotator> {
    @Suppress("UNCHECKED_CAST")
    private val repositoryProvider: Provider<LogManager> = repositoryProvider as Provider<LogManager>
    private val configProvider: Provider<LogRotationConfig> = configProvider

    override fun get(): LogRotator {
        // Both providers are queried on every call, so whether repeated rotators share one
        // repository or config depends on those providers.
        val repository = repositoryProvider.get()
        val config = configProvider.get()
        return Preconditions.checkNotNullFromProvides(
            LogRotator(
                logRepository = repository,
                config = config,
            ),
        )
    }
}
