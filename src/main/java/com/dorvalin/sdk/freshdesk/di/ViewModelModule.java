/*
 * Binds the view-model factory class as ViewModelProvider.Factory, so requests for that interface
 * receive the concrete factory.
 */
package com.dorvalin.sdk.freshdesk.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.Binds;

import org.jetbrains.annotations.NotNull;

@dagger.Module
public abstract class ViewModelModule {

    @NotNull
    @Binds
    public abstract ViewModelProvider.Factory bindViewModelFactory(@NotNull FreshworksViewModelFactory factory);
}
