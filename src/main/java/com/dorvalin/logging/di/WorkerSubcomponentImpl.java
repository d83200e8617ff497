/*
 * Per-run worker subcomponent exposing a map whose one entry, LogUploadWorker, is built from the
 * parent component's context, log storage, uploader and rotator plus this run's WorkerParameters.
 */
package com.dorvalin.logging.di;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.dorvalin.logging.LogUploadWorker;
import com.dorvalin.logging.LogUploadWorker_Factory;

import dagger.internal.Factory;
import dagger.internal.InstanceFactory;

import java.util.Collections;
import java.util.Map;

public final class WorkerSubcomponentImpl implements LogWorkerSubcomponent {
    public final LogUploadWorker_Factory workerFactory;

    @Override // com.dorvalin.dagger.workmanager.component.WorkerSubcomponent
    public final Map<Class<? extends ListenableWorker>, javax.inject.Provider<ListenableWorker>> workers() {
        // Each call returns a new immutable single-entry map; the raw cast lets the worker factory
        // act as a provider of ListenableWorker.
        return Collections.singletonMap(LogUploadWorker.class, (javax.inject.Provider) this.workerFactory);
    }

    public WorkerSubcomponentImpl(LoggingComponentImpl loggingComponentImpl, WorkerParameters workerParameters) {
        Factory parametersFactory = InstanceFactory.create(workerParameters);
        this.workerFactory = new LogUploadWorker_Factory(loggingComponentImpl.contextProvider, parametersFactory, loggingComponentImpl.sessionStore, loggingComponentImpl.uploaderFactory, loggingComponentImpl.rotationProvider);
    }
}
