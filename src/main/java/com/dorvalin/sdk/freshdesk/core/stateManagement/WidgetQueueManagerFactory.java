/*
 * Builds WidgetQueueManager from an SDKScope and an SDKStateMachine, both received as providers.
 * get() resolves the scope before the state machine and passes both to newInstance. WidgetJS
 * receives the queue manager this factory produces, so building a WidgetJS leads through here to
 * the state machine.
 */
package com.dorvalin.sdk.freshdesk.core.stateManagement;

import com.dorvalin.sdk.freshdesk.core.SDKScope;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WidgetQueueManagerFactory implements Factory<WidgetQueueManager> {
  public final Provider<SDKScope> sdkScopeProvider;

  public final Provider<SDKStateMachine> sdkStateMachineProvider;

  public WidgetQueueManagerFactory(Provider<SDKScope> sdkScopeProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider) {
    this.sdkScopeProvider = sdkScopeProvider;
    this.sdkStateMachineProvider = sdkStateMachineProvider;
  }

  @Override
  public WidgetQueueManager get() {
    // Each call resolves both providers again and returns a new queue manager, and no instance is
    // kept between calls.
    return newInstance(sdkScopeProvider.get(), sdkStateMachineProvider.get());
  }

  public static WidgetQueueManagerFactory create(Provider<SDKScope> sdkScopeProvider,
      Provider<SDKStateMachine> sdkStateMachineProvider) {
    return new WidgetQueueManagerFactory(sdkScopeProvider, sdkStateMachineProvider);
  }

  public static WidgetQueueManager newInstance(SDKScope sdkScope, SDKStateMachine sdkStateMachine) {
    return new WidgetQueueManager(sdkScope, sdkStateMachine);
  }
}
