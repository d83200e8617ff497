/*
 * Dagger factory that builds a StorageManager from a database provider and an identifier provider.
 */
package com.dorvalin.logging.storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogStorage_Factory implements Factory {
    public final Provider<SDKDatabase> databaseProvider;
    public final Provider<String> identifierProvider;

    public LogStorage_Factory(Provider databaseProvider, Factory identifierProvider) {
        this.databaseProvider = databaseProvider;
        this.identifierProvider = identifierProvider;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        SDKDatabase database = this.databaseProvider.get();
        String identifier = this.identifierProvider.get();
        // Nothing is cached here, so every get() constructs a new StorageManager.
        return new StorageManager(database, identifier);
    }
}
