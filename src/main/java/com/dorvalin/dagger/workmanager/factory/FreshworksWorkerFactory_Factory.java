/*
 * Builds the worker factory from a WorkerSubcomponent.Builder. The provider is stored at
 * construction and only read when get() runs, so every get() asks it for a builder and returns a
 * new factory object. newInstance does the same construction for a caller that already holds a
 * builder.
 */
package com.dorvalin.dagger.workmanager.factory;

import com.dorvalin.dagger.workmanager.component.WorkerSubcomponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FreshworksWorkerFactory_Factory implements Factory<FreshworksWorkerFactory> {
  private final Provider<WorkerSubcomponent.Builder> workComponentBuilderProvider;

  public FreshworksWorkerFactory_Factory(
      Provider<WorkerSubcomponent.Builder> workComponentBuilderProvider) {
    this.workComponentBuilderProvider = workComponentBuilderProvider;
  }

  @Override
  public FreshworksWorkerFactory get() {
    // No instance is cached here: two calls give two distinct factories, built from whatever
    // builders the provider hands back.
    return newInstance(workComponentBuilderProvider.get());
  }

  public static FreshworksWorkerFactory_Factory create(
      Provider<WorkerSubcomponent.Builder> workComponentBuilderProvider) {
    return new FreshworksWorkerFactory_Factory(workComponentBuilderProvider);
  }

  public static FreshworksWorkerFactory newInstance(
      WorkerSubcomponent.Builder workComponentBuilder) {
    return new FreshworksWorkerFactory(workComponentBuilder);
  }
}
