/*
 * Supplies WebViewStartupManager objects through a factory that needs no dependencies. create()
 * returns one shared factory, while get() and newInstance() each build a new manager with its
 * no-argument constructor.
 */
package com.dorvalin.sdk.freshdesk.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class WebViewStartupManagerFactory implements Factory<WebViewStartupManager> {
  @Override
  public WebViewStartupManager get() {
    return newInstance();
  }

  public static WebViewStartupManagerFactory create() {
    return InstanceHolder.getInstance();
  }

  public static WebViewStartupManager newInstance() {
    return new WebViewStartupManager();
  }

  /**
   * INSTANCE is created when this nested class is first initialized, which happens on the first
   * create() or getInstance() call.
   */
  public static final class InstanceHolder {
    public static final WebViewStartupManagerFactory INSTANCE = new WebViewStartupManagerFactory();

    public static WebViewStartupManagerFactory getInstance() {
      return INSTANCE;
    }
  }
}
