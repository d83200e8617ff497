/*
 * Creates the log store for one application. get() reads the database and a string qualified by
 * ApplicationIdentifier and passes both to a new LogStoreImpl. No instance is kept, so each call
 * queries both providers again and returns a separate store.
 */
package com.dorvalin.logging.storage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("com.dorvalin.logging.di.ApplicationIdentifier")
@DaggerGenerated
public final class ApplicationLogStorage_Factory implements Factory<LogStoreImpl> {
  public final Provider<SDKDatabase> databaseProvider;

  public final Provider<String> applicationIdentifierProvider;

  public ApplicationLogStorage_Factory(Provider<SDKDatabase> databaseProvider,
      Factory applicationIdentifierProvider) {
    this.databaseProvider = databaseProvider;
    this.applicationIdentifierProvider = applicationIdentifierProvider;
  }

  @Override
  public LogStoreImpl get() {
    SDKDatabase database = databaseProvider.get();
    String applicationIdentifier = applicationIdentifierProvider.get();
    return new LogStoreImpl(database, applicationIdentifier);
  }
}
