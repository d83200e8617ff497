/*
 * Empty Dagger module listed in LoggingComponent; it adds no bindings.
 */
package com.dorvalin.logging.di;

import dagger.Module;

@Module
public final class LoggingModule {
}
