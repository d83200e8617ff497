/*
 * Registers SDKWebViewActivity for per-activity injection and adds SDKWebActivityViewModel to the
 * view-model map under its class key.
 */
package com.dorvalin.sdk.freshdesk.di;

import androidx.lifecycle.ViewModel;

import com.dorvalin.sdk.freshdesk.core.SDKWebActivityViewModel;
import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity;

import dagger.Binds;
import dagger.android.ContributesAndroidInjector;
import dagger.multibindings.IntoMap;

import org.jetbrains.annotations.NotNull;

@dagger.Module
public
interface WidgetModule {
    @NotNull
    @ContributesAndroidInjector
    SDKWebViewActivity contributeWebViewActivity();
    /**
     * Binds rather than constructs: the map entry's provider yields the SDKWebActivityViewModel
     * that the graph builds.
     */
    @ViewModelKey(SDKWebActivityViewModel.class)
    @Binds
    @IntoMap
    @NotNull
    ViewModel bindViewModel(@NotNull SDKWebActivityViewModel viewModel);

}
