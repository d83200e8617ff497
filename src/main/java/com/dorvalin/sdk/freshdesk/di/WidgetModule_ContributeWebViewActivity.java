/*
 * Dagger-android wiring that lets SDKWebViewActivity be injected: it declares a subcomponent for
 * the activity and adds that subcomponent's factory to the multibound map of injector factories.
 * Dagger generates the subcomponent and factory implementations from these declarations.
 */
package com.dorvalin.sdk.freshdesk.di;

import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = {
        WidgetModule_ContributeWebViewActivity.SDKWebViewActivitySubcomponent.class
    }
)
public abstract class WidgetModule_ContributeWebViewActivity {
  // Registers the subcomponent factory in the injector map under SDKWebViewActivity, so
  // DispatchingAndroidInjector can find it by activity class.
  @Binds
  @IntoMap
  @ClassKey(SDKWebViewActivity.class)
  public abstract AndroidInjector.Factory<?> bindSubcomponentFactory(
      SDKWebViewActivitySubcomponent.Factory factory);

  // One subcomponent is created per injected activity, and create() takes that activity.
  @Subcomponent
  public interface SDKWebViewActivitySubcomponent extends AndroidInjector<SDKWebViewActivity> {
    @Subcomponent.Factory
    interface Factory extends
        AndroidInjector.Factory<SDKWebViewActivity> {
    }
  }
}
