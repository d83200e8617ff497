/*
 * Builds SDKScope, which needs no dependencies; create hands out one shared factory held by the
 * nested holder class, while get still constructs a new SDKScope each time.
 */
package com.dorvalin.sdk.freshdesk.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SDKScope_Factory implements Factory<SDKScope> {
  @Override
  public SDKScope get() {
    return newInstance();
  }

  public static SDKScope_Factory create() {
    return InstanceHolder.getInstance();
  }

  public static SDKScope newInstance() {
    return new SDKScope();
  }

  /**
   * Holds the single factory instance, created when the holder class is first initialized.
   */
  public static final class InstanceHolder {
    public static final SDKScope_Factory INSTANCE = new SDKScope_Factory();

    public static SDKScope_Factory getInstance() {
      return INSTANCE;
    }
  }
}
