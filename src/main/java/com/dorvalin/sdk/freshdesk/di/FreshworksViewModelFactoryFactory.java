/*
 * Dagger factory that builds a FreshworksViewModelFactory from a map of ViewModel classes to their
 * providers, reading that map from an injected provider.
 */
package com.dorvalin.sdk.freshdesk.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class FreshworksViewModelFactoryFactory implements Factory<FreshworksViewModelFactory> {
  public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;

  public FreshworksViewModelFactoryFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider) {
    this.viewModelMapProvider = viewModelMapProvider;
  }

  @Override
  public FreshworksViewModelFactory get() {
    // The map is read from the provider on each call, and newInstance constructs a new factory
    // every time.
    return newInstance(viewModelMapProvider.get());
  }

  public static FreshworksViewModelFactoryFactory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider) {
    return new FreshworksViewModelFactoryFactory(viewModelMapProvider);
  }

  /**
   * Lets callers that already hold the map build the factory without going through a provider.
   */
  public static FreshworksViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelMap) {
    return new FreshworksViewModelFactory(viewModelMap);
  }
}
