/*
 * Builds JWTHelper objects for Dagger from a provider of RemoteConfigManager. get() resolves the
 * manager and passes it to newInstance, which calls the JWTHelper constructor, and create()
 * mirrors the constructor. The singleton scope recorded in the metadata is not enforced in this
 * class, since each get() call builds a new helper.
 */
package com.dorvalin.sdk.freshdesk.core.auth;

import com.dorvalin.sdk.freshdesk.core.RemoteConfigManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class JWTHelperFactory implements Factory<JWTHelper> {
  public final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  public JWTHelperFactory(Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
  }

  @Override
  public JWTHelper get() {
    return newInstance(remoteConfigManagerProvider.get());
  }

  public static JWTHelperFactory create(
      Provider<RemoteConfigManager> remoteConfigManagerProvider) {
    return new JWTHelperFactory(remoteConfigManagerProvider);
  }

  public static JWTHelper newInstance(RemoteConfigManager remoteConfigManager) {
    return new JWTHelper(remoteConfigManager);
  }
}
