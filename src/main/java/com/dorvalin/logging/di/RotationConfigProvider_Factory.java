/*
 * Dagger factory supplying a LogRotationConfig built with argument 0, reached through the shared
 * INSTANCE.
 */
package com.dorvalin.logging.di;

import com.dorvalin.logging.rotation.LogRotationConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RotationConfigProvider_Factory implements Factory<LogRotationConfig> {

    public static final class InstanceHolder {
        public static final RotationConfigProvider_Factory INSTANCE = new RotationConfigProvider_Factory();
    }

    @Override // javax.inject.Provider
    public final LogRotationConfig get() {
        // A new config is built on each get(); LoggingComponentImpl wraps this in DoubleCheck, so
        // it is built once per component.
        return Preconditions.checkNotNullFromProvides(new LogRotationConfig(0));
    }
}
