/*
 * Builds WidgetJS from an SDKJSEvaluator and a WidgetQueueManager, both supplied as providers.
 * get() resolves the evaluator first, then the queue manager, and passes both to newInstance,
 * which calls the WidgetJS constructor. WidgetQueueManager in turn depends on SDKStateMachine, so
 * resolving it here can pull in the state machine and its own dependencies.
 */
package com.dorvalin.sdk.freshdesk.core;

import com.dorvalin.sdk.freshdesk.core.stateManagement.WidgetQueueManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WidgetJSFactory implements Factory<WidgetJS> {
  public final Provider<SDKJSEvaluator> sdkJSEvaluatorProvider;

  public final Provider<WidgetQueueManager> widgetQueueManagerProvider;

  public WidgetJSFactory(Provider<SDKJSEvaluator> sdkJSEvaluatorProvider,
      Provider<WidgetQueueManager> widgetQueueManagerProvider) {
    this.sdkJSEvaluatorProvider = sdkJSEvaluatorProvider;
    this.widgetQueueManagerProvider = widgetQueueManagerProvider;
  }

  @Override
  public WidgetJS get() {
    // A new WidgetJS is built on each call, and nothing is cached here.
    return newInstance(sdkJSEvaluatorProvider.get(), widgetQueueManagerProvider.get());
  }

  public static WidgetJSFactory create(Provider<SDKJSEvaluator> sdkJSEvaluatorProvider,
      Provider<WidgetQueueManager> widgetQueueManagerProvider) {
    return new WidgetJSFactory(sdkJSEvaluatorProvider, widgetQueueManagerProvider);
  }

  public static WidgetJS newInstance(SDKJSEvaluator sdkJSEvaluator,
      WidgetQueueManager widgetQueueManager) {
    return new WidgetJS(sdkJSEvaluator, widgetQueueManager);
  }
}
