/*
 * Runs a worker whose real implementation is built, during construction, by a factory registered
 * under the worker ID in the input data. Factories must be put into the shared companion map
 * before WorkManager constructs this worker. If no factory is registered for that ID, there is no
 * delegate and the work fails.
 */
package com.dorvalin.logging

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.dorvalin.dagger.workmanager.factory.FreshworksWorkerFactory
import java.util.Collections
import timber.log.Timber

/**
 * A worker implementation which creates the real worker based
 * on passed worker ID.
 *
 */
internal class DelegatingCoroutineWorker(
    appContext: Context, parameters: WorkerParameters
) : CoroutineWorker(appContext, parameters) {

    private val delegate: ListenableWorker?

    class WorkerFactoryMap : AbstractMutableMap<String, FreshworksWorkerFactory>(), MutableMap<String, FreshworksWorkerFactory> {
        // The synchronized backing map keeps concurrent put calls from different threads from
        // corrupting it.
        private val factories: MutableMap<String, FreshworksWorkerFactory> =
            Collections.synchronizedMap(mutableMapOf())

        override val entries: MutableSet<MutableMap.MutableEntry<String, FreshworksWorkerFactory>>
            get() = factories.entries

        override fun put(key: String, value: FreshworksWorkerFactory): FreshworksWorkerFactory? {
            return factories.put(key, value)
        }
    }

    init {
        val delegateWorkerClassName = parameters.inputData.getString("WORKER_CLASS_NAME") ?: ""
        val workerId = parameters.inputData.getString("WORKER_ID") ?: ""
        // The delegate is null when no factory is registered for the ID, and the factory throws if
        // it has no provider for the class name.
        delegate = workerFactories[workerId]?.createWorker(appContext, delegateWorkerClassName, parameters)
    }

    override suspend fun doWork(): Result {
        Timber.d("Delegated worker is $delegate")
        // Only a CoroutineWorker delegate is run inline. A null delegate or any other
        // ListenableWorker type yields Result.failure().
        return (delegate as? CoroutineWorker)?.doWork() ?: Result.failure()
    }

    companion object {
        // Worker factories looked up by worker ID
        val workerFactories: WorkerFactoryMap = WorkerFactoryMap()
    }
}
