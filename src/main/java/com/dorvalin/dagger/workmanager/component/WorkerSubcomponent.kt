package com.dorvalin.dagger.workmanager.component

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import dagger.BindsInstance
import javax.inject.Provider

/**
 * An interface for workers related subcomponents.
 */
interface WorkerSubcomponent {

    /**
     * Maps each worker class to its provider. The factory resolves requested class names against
     * this map.
     */
    fun workers(): Map<Class<out ListenableWorker>, Provider<ListenableWorker>>

    /**
     * A builder for worker subcomponents.
     */
    interface Builder {
        // Makes these parameters injectable into the workers this subcomponent builds.
        @BindsInstance
        fun workerParameters(workerParameters: WorkerParameters): Builder

        fun build(): WorkerSubcomponent
    }
}
