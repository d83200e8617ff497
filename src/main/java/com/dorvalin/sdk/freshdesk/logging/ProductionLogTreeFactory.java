/*
 * Builds a ProductionLogTree around a sampling Logger. Unscoped, so each get() asks loggerProvider
 * for a Logger and constructs a fresh tree; newInstance lets callers skip the provider when they
 * already hold a Logger.
 */
package com.dorvalin.sdk.freshdesk.logging;

import com.dorvalin.logging.sampling.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ProductionLogTreeFactory implements Factory<ProductionLogTree> {
  /**
   * Read only inside get(), never at construction.
   */
  public final Provider<Logger> loggerProvider;

  public ProductionLogTreeFactory(Provider<Logger> loggerProvider) {
    this.loggerProvider = loggerProvider;
  }

  @Override
  public ProductionLogTree get() {
    return newInstance(loggerProvider.get());
  }

  public static ProductionLogTreeFactory create(Provider<Logger> loggerProvider) {
    return new ProductionLogTreeFactory(loggerProvider);
  }

  public static ProductionLogTree newInstance(Logger logger) {
    return new ProductionLogTree(logger);
  }
}
