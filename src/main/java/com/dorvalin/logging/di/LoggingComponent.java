/*
 * Singleton Dagger component combining the logging, worker and subcomponent modules; its one entry
 * point fills a Logger's fields.
 */
package com.dorvalin.logging.di;

import com.dorvalin.logging.sampling.Logger;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {LoggingModule.class, LogWorkerModule.class, LoggingSubcomponentsModule.class})
public interface LoggingComponent {
    void inject(Logger logger);
}
