/*
 * Collects WorkerParameters and then creates a WorkerSubcomponentImpl over the parent
 * LoggingComponentImpl. workerParameters() must be called before build(). Parameters are not
 * cleared, so a later build() reuses the last ones given.
 */
package com.dorvalin.logging.di;

import androidx.work.WorkerParameters;

import com.dorvalin.dagger.workmanager.component.WorkerSubcomponent;

import dagger.internal.Preconditions;

public final class WorkerSubcomponentBuilder implements WorkerSubcomponent.Builder {
    public final LoggingComponentImpl component;
    public WorkerParameters parameters;

    public WorkerSubcomponentBuilder(LoggingComponentImpl loggingComponentImpl) {
        this.component = loggingComponentImpl;
    }

    @Override // com.dorvalin.dagger.workmanager.component.WorkerSubcomponent.Builder
    public final WorkerSubcomponent build() {
        // Throws IllegalStateException when workerParameters() was never called.
        Preconditions.checkBuilderRequirement(this.parameters, WorkerParameters.class);
        return new WorkerSubcomponentImpl(this.component, this.parameters);
    }

    @Override // com.dorvalin.dagger.workmanager.component.WorkerSubcomponent.Builder
    public final WorkerSubcomponent.Builder workerParameters(WorkerParameters workerParameters) {
        // A null argument fails here with a NullPointerException instead of later at build().
        this.parameters = Preconditions.checkNotNull(workerParameters);
        return this;
    }
}
