/*
 * Supplies a LogRotator on each get call by taking a LogSessionDao from the repository provider
 * and a LogRotationConfig from the config provider, then passing both to its constructor.
 */
package com.dorvalin.logging.di

import com.dorvalin.logging.rotation.LogRotationConfig
import com.dorvalin.logging.rotation.LogRotator
import com.dorvalin.logging.storage.ApplicationLogStorage_Factory
import com.dorvalin.logging.storage.LogSessionDao
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
class RotationManagerFactory(
    logRepositoryProvider: ApplicationLogStorage_Factory,
    configProvider: dagger.internal.Provider<LogRotationConfig>
) : Factory<LogRotator> {

    @Suppress("UNCHECKED_CAST")
    val logRepositoryProvider: Provider<LogSessionDao> =
        logRepositoryProvider as Provider<LogSessionDao>
    val configProvider: Provider<LogRotationConfig> = configProvider

    /**
     * Both providers are read before the rotator is built, so an exception from either one
     * surfaces here. A null result is rejected by checkNotNullFromProvides.
     */
    override fun get(): LogRotator {
        val logRepository = logRepositoryProvider.get()
        val config = configProvider.get()
        return Preconditions.checkNotNullFromProvides(LogRotator(logRepository, config))
    }
}
