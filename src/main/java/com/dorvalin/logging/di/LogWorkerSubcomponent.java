package com.dorvalin.logging.di;

import com.dorvalin.dagger.workmanager.component.WorkerSubcomponent;
import com.dorvalin.logging.LogUploadWorker;

import dagger.Subcomponent;

/**
 * Subcomponent created per worker run and configured by LogUploadWorker.LogUploadModule.
 */
@Subcomponent(modules = LogUploadWorker.LogUploadModule.class)
public interface LogWorkerSubcomponent extends WorkerSubcomponent {
}
