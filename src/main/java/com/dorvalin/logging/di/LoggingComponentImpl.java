/*
 * Builds the logging graph by hand. The constructor sets up providers for the context, a lazily
 * built shared SDKDatabase, a log storage factory tied to the application identifier, the given
 * uploader and one rotation manager. inject() then fills a Logger from those providers. Worker
 * subcomponents read the same providers through the public fields, so workers and logger share one
 * database and one rotator.
 */
package com.dorvalin.logging.di;

import android.content.Context;

import com.dorvalin.logging.LogUploader;
import com.dorvalin.logging.rotation.LogRotator;
import com.dorvalin.dagger.workmanager.factory.FreshworksWorkerFactory_Factory;
import com.dorvalin.logging.sampling.Logger;
import com.dorvalin.logging.storage.ApplicationLogStorage_Factory;
import com.dorvalin.logging.storage.SDKDatabase;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.Provider;

public final class LoggingComponentImpl implements LoggingComponent {
    public final String applicationIdentifier;
    public final Factory contextProvider;
    public final Provider<SDKDatabase> databaseProvider;
    public final Provider<LogRotator> rotationProvider;
    public final ApplicationLogStorage_Factory sessionStore;
    public final LoggingComponentImpl self = this;
    public final Factory uploaderFactory;

    public LoggingComponentImpl(Context context, String applicationIdentifier, LogUploader logUploader) {
        this.applicationIdentifier = applicationIdentifier;
        this.contextProvider = InstanceFactory.create(context);
        // DoubleCheck makes the database lazy and single: it is built on the first get() and then
        // reused by storage and workers.
        Provider<SDKDatabase> databaseProvider = DoubleCheck.provider(new SDKDatabaseFactory(this.contextProvider));
        this.databaseProvider = databaseProvider;
        // This factory has no DoubleCheck, so each get() creates a new LogStoreImpl over the
        // shared database.
        this.sessionStore = new ApplicationLogStorage_Factory(databaseProvider, InstanceFactory.create(this.applicationIdentifier));
        this.uploaderFactory = InstanceFactory.create(logUploader);
        Provider rotationConfigProvider = DoubleCheck.provider(RotationConfigProvider_Factory.InstanceHolder.INSTANCE);
        // One LogRotator per component, built from the storage factory and the once-built rotation
        // config.
        this.rotationProvider = DoubleCheck.provider(new RotationManagerFactory(this.sessionStore, rotationConfigProvider));
    }

    @Override
    public void inject(Logger logger) {
        logger.logRepository = this.sessionStore.get();
        // Each inject() gives the logger a new worker factory whose builder points back at this
        // component.
        logger.logUploadWorkerFactory = FreshworksWorkerFactory_Factory.newInstance(new WorkerSubcomponentBuilder(this));
        logger.applicationIdentifier = this.applicationIdentifier;
    }
}
