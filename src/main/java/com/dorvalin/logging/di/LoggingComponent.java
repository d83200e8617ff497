package com.dorvalin.logging.di;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton-scoped graph that combines the logging, worker and subcomponent modules.
 */
@Singleton
@Component(modules = {LoggingModule.class, LogWorkerModule.class, LoggingSubcomponentsModule.class})
public interface LoggingComponent {
}
