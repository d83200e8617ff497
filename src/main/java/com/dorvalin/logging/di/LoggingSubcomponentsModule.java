/*
 * Dagger module that registers LogWorkerSubcomponent under any component installing it.
 */
package com.dorvalin.logging.di;

import dagger.Module;

@Module(subcomponents = {LogWorkerSubcomponent.class})
public abstract class LoggingSubcomponentsModule {
}
