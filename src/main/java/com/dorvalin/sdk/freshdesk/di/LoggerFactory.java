/*
 * Builds a sampling Logger from an Android Context and a LogUploader: get() takes one value from
 * each stored provider and passes both to provideLogger, which delegates to LoggerModule and
 * rejects null. The Singleton scope is only recorded as metadata here, and this class itself
 * caches nothing.
 */
package com.dorvalin.sdk.freshdesk.di;

import android.content.Context;

import com.dorvalin.logging.LogUploader;
import com.dorvalin.logging.sampling.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LoggerFactory implements Factory<Logger> {
  public final Provider<Context> contextProvider;

  public final Provider<LogUploader> logUploaderProvider;

  public LoggerFactory(Provider<Context> contextProvider,
      Provider<LogUploader> logUploaderProvider) {
    this.contextProvider = contextProvider;
    this.logUploaderProvider = logUploaderProvider;
  }

  @Override
  public Logger get() {
    // Java evaluates arguments left to right, so the Context provider is always called before the
    // LogUploader provider.
    return provideLogger(contextProvider.get(), logUploaderProvider.get());
  }

  public static LoggerFactory create(Provider<Context> contextProvider,
      Provider<LogUploader> logUploaderProvider) {
    return new LoggerFactory(contextProvider, logUploaderProvider);
  }

  public static Logger provideLogger(Context context, LogUploader logUploader) {
    // A null from provideLogger becomes a NullPointerException here instead of reaching an
    // injection site.
    return Preconditions.checkNotNullFromProvides(LoggerModule.Companion.provideLogger(context, logUploader));
  }
}
