/*
 * Sets the gson field of an existing WidgetToNativeBridge, which is the field-injection step the
 * bridge factory runs after construction. injectMembers resolves the Gson provider each time and
 * delegates to injectGson. injectGson assigns the field directly, so that field must stay visible
 * within this package.
 */
package com.dorvalin.sdk.freshdesk.core;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class WidgetToNativeBridgeMembersInjector implements MembersInjector<WidgetToNativeBridge> {
  public final Provider<Gson> gsonProvider;

  public WidgetToNativeBridgeMembersInjector(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<WidgetToNativeBridge> create(Provider<Gson> gsonProvider) {
    return new WidgetToNativeBridgeMembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(WidgetToNativeBridge instance) {
    injectGson(instance, gsonProvider.get());
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.core.WidgetToNativeBridge.gson")
  public static void injectGson(WidgetToNativeBridge instance, Gson gson) {
    // A null instance throws NullPointerException here.
    instance.gson = gson;
  }
}
