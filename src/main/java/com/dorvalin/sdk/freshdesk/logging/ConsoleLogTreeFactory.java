/*
 * Builds ConsoleLogTree instances from an SDKConfig: get() reads the config from configProvider
 * and passes it to newInstance, which calls the constructor directly. Singleton scope appears only
 * as metadata; this class stores no built tree, and it adds no null check because a constructor
 * cannot return null.
 */
package com.dorvalin.sdk.freshdesk.logging;

import com.dorvalin.sdk.freshdesk.data.SDKConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ConsoleLogTreeFactory implements Factory<ConsoleLogTree> {
  public final Provider<SDKConfig> configProvider;

  public ConsoleLogTreeFactory(Provider<SDKConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public ConsoleLogTree get() {
    return newInstance(configProvider.get());
  }

  public static ConsoleLogTreeFactory create(Provider<SDKConfig> configProvider) {
    return new ConsoleLogTreeFactory(configProvider);
  }

  public static ConsoleLogTree newInstance(SDKConfig config) {
    return new ConsoleLogTree(config);
  }
}
