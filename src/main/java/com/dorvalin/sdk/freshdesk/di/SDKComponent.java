/*
 * Declares the singleton root graph built from the SDK, backend and logger modules. Its builder
 * takes four instances as bindings, inject fills an SDKCore, and widgetComponentBuilder opens the
 * child widget graph.
 */
package com.dorvalin.sdk.freshdesk.di;

import android.content.Context;

import com.dorvalin.sdk.freshdesk.backend.di.BackendModule;
import com.dorvalin.sdk.freshdesk.core.SDKCore;
import com.dorvalin.sdk.freshdesk.data.SDKConfig;

import dagger.BindsInstance;
import dagger.Component;

import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

import com.dorvalin.sdk.freshdesk.backend.model.RemoteConfig;

import kotlin.jvm.functions.Function0;

@Singleton
@Component(modules = {
        SDKModule.class,
        BackendModule.class,
        LoggerModule.class
})
public
interface SDKComponent {
    void inject(@NotNull SDKCore core);
    @NotNull
    WidgetComponent.Builder widgetComponentBuilder();

    // build checks that all four setters were called and throws if any value is missing.
    @Component.Builder
    interface Builder {
        @NotNull
        SDKComponent build();
        @NotNull
        @BindsInstance
        Builder context(@NotNull Context context);
        @NotNull
        @BindsInstance
        Builder sdkConfig(@NotNull SDKConfig sdkConfig);
        @NotNull
        @BindsInstance
        Builder sdkCore(@NotNull SDKCore sdkCore);
        @NotNull
        @BindsInstance
        Builder remoteConfigProvider(@NotNull Function0<RemoteConfig> remoteConfigProvider);
    }
}
