/*
 * Binds a concrete builder type T to the WorkerSubcomponent.Builder the factory injects, so
 * subclasses only name their builder.
 */
package com.dorvalin.dagger.workmanager.module

import com.dorvalin.dagger.workmanager.component.WorkerSubcomponent
import dagger.Binds

/**
 * A [WorkerSubcomponent.Builder] module abstract class.
 *
 */
@dagger.Module
abstract class WorkerInjectionModule<T : WorkerSubcomponent.Builder> {

    @Binds
    abstract fun workerSubcomponentBuilder(builder: T): WorkerSubcomponent.Builder
}
