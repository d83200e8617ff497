/*
 * Supplies the rotation settings: get() builds a new LogRotationConfig on every call, and this
 * class keeps no instance of it.
 */
package com.dorvalin.logging.di;

import com.dorvalin.logging.rotation.LogRotationConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class RotationConfig_Factory implements Factory<LogRotationConfig> {
  @Override
  public LogRotationConfig get() {
    return Preconditions.checkNotNullFromProvides(new LogRotationConfig(0));
  }

  public static final class SingletonHolder {
    /**
     * One shared, stateless factory, created when the holder class is first loaded.
     */
    public static final RotationConfig_Factory INSTANCE = new RotationConfig_Factory();
  }
}
