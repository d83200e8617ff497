/*
 * Creates WorkManager workers by building a new worker subcomponent for each request, bound to
 * that request's WorkerParameters, and choosing a provider from its worker map. The public
 * override only builds the subcomponent, and the private overload resolves the class name first by
 * exact key, then by subtype.
 */
package com.dorvalin.dagger.workmanager.factory

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.dorvalin.dagger.workmanager.component.WorkerSubcomponent
import javax.inject.Inject
import javax.inject.Provider

/**
 * A worker factory implementation for creating the real worker used by
 * [DelegatingCoroutineWorker].
 *
 */
class FreshworksWorkerFactory @Inject internal constructor(
    private val workComponentBuilder: WorkerSubcomponent.Builder
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        return createWorker(
            workerClassName,
            workComponentBuilder
                .workerParameters(workerParameters)
                .build()
                .workers()
        )
    }

    private fun createWorker(
        workerClassName: String,
        workerSubcomponents: Map<Class<out ListenableWorker>, Provider<ListenableWorker>>
    ): ListenableWorker? {
        try {
            val workerClass = Class.forName(workerClassName)
                .asSubclass(ListenableWorker::class.java)

            //  Find the direct worker implementation
            var workerProvider = workerSubcomponents[workerClass]

            // Else resolve workers using inheritance
            if (workerProvider == null) {
                // Fallback takes the first entry, in map iteration order, whose key is the
                // requested class or a subclass of it, so asking for a base worker class returns a
                // registered subclass's provider.
                for ((key, value) in workerSubcomponents) {
                    if (workerClass.isAssignableFrom(key)) {
                        workerProvider = value
                        break
                    }
                }
            }

            if (workerProvider != null) {
                return workerProvider.get()
            } else {
                throw IllegalArgumentException("No provider found for $workerClassName")
            }
        } catch (e: Exception) {
            // Failures from Class.forName, asSubclass and the missing-provider
            // IllegalArgumentException all land here, so callers only see a RuntimeException.
            throw RuntimeException(e)
        }
    }
}
