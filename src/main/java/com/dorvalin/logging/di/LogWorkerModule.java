/*
 * Dagger module that inherits worker injection bindings keyed to WorkerSubcomponent.Builder from
 * WorkerInjectionModule.
 */
package com.dorvalin.logging.di;

import com.dorvalin.dagger.workmanager.component.WorkerSubcomponent;
import com.dorvalin.dagger.workmanager.module.WorkerInjectionModule;

import dagger.Module;

@Module
public abstract class LogWorkerModule extends WorkerInjectionModule<WorkerSubcomponent.Builder> {
}
