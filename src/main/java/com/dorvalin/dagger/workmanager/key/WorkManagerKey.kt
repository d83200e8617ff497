package com.dorvalin.dagger.workmanager.key

import androidx.work.ListenableWorker
import dagger.MapKey
import kotlin.reflect.KClass

/**
 * A [MapKey] annotation for workers.
 *
 */
@MapKey
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class WorkManagerKey(val value: KClass<out ListenableWorker>)
