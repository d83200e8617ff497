/*
 * Sets the viewModelFactory field of a BaseActivity from a provider of ViewModelProvider.Factory.
 * injectMembers fetches one factory from the provider on each call and passes it to the static
 * injectViewModelFactory. Other injectors also call that static method directly for subclasses.
 */
package com.dorvalin.sdk.freshdesk.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseActivityMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly rather than through a setter, so the target field must stay visible
   * to this package. The annotation names the field it fills. No null check is made, so a null
   * argument is stored as is.
   */
  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.BaseActivity.viewModelFactory")
  public static void injectViewModelFactory(BaseActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
