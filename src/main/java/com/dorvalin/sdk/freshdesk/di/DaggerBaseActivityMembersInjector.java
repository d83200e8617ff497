/*
 * Injects a DaggerBaseActivity's view-model factory and its android injector from two providers,
 * asking each provider for a value on every injectMembers call. The view-model factory is set
 * through BaseActivityMembersInjector and the android injector through the static method here,
 * which the component classes also call directly.
 */
package com.dorvalin.sdk.freshdesk.di;

import androidx.lifecycle.ViewModelProvider;

import com.dorvalin.sdk.freshdesk.ui.BaseActivityMembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerBaseActivityMembersInjector implements MembersInjector<DaggerBaseActivity> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DaggerBaseActivityMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<DaggerBaseActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DaggerBaseActivityMembersInjector(viewModelFactoryProvider, androidInjectorProvider);
  }

  @Override
  public void injectMembers(DaggerBaseActivity instance) {
    // The factory is set before the android injector. Whether each get returns a new or a shared
    // object depends on the provider passed to the constructor.
    BaseActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.di.DaggerBaseActivity.androidInjector")
  public static void injectAndroidInjector(DaggerBaseActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    // A plain field write, so androidInjector must be visible to this package, and a repeat
    // injection simply overwrites it.
    instance.androidInjector = androidInjector;
  }
}
