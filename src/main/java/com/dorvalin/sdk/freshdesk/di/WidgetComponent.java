/*
 * Child graph under the root that adds activity injection and view-model bindings. Its builder
 * needs no inputs, and inject fills a DaggerBaseActivity.
 */
package com.dorvalin.sdk.freshdesk.di;

import dagger.Subcomponent;
import dagger.android.AndroidInjectionModule;

import org.jetbrains.annotations.NotNull;

@Subcomponent(modules = {
        AndroidInjectionModule.class,
        WidgetModule.class,
        ViewModelModule.class
})
public interface WidgetComponent {
    @Subcomponent.Builder
    interface Builder {
        @NotNull
        WidgetComponent build();
    }
    void inject(@NotNull DaggerBaseActivity daggerBaseActivity);
}
