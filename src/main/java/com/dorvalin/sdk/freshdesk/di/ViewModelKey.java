package com.dorvalin.sdk.freshdesk.di;

import androidx.lifecycle.ViewModel;

import dagger.MapKey;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Dagger multi-binding key annotation that associates a ViewModel class with its ViewModelProvider.
 * This annotation is used by Dagger to create a Map<Class<? extends ViewModel>, Provider<ViewModel>>
 * so the FreshworksViewModelFactory can "create" ViewModels by retrieving the
 * appropriate Provider based on the requested ViewModel class.
 *
 * <p>Usage in Dagger modules:
 * <pre>{@code
 * @ViewModelKey(SDKWebActivityViewModel.class)
 * @Binds
 * @IntoMap
 * ViewModel bindViewModel(SDKWebActivityViewModel viewModel);
 * }</pre>
 *
 * <p>This enables type-safe, compile-time dependency injection of ViewModels while maintaining
 * a map-based lookup mechanism for the FreshworksViewModelFactory.
 *
 * @see FreshworksViewModelFactory which consumes this map
 * @see WidgetModule where these mappings are declared
 */
@MapKey
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ViewModelKey {
    /**
     * The ViewModel class this provider can instantiate.
     * Must extend ViewModel.
     */
    Class<? extends ViewModel> value();
}
