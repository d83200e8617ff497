/*
 * Creates upload workers. get() reads a Context and WorkerParameters from their providers and
 * passes them to the worker's constructor, then assigns the log store, uploader and rotator to the
 * new worker's fields before returning it. Each provider is queried once per get(), so each call
 * yields a separate worker with its own dependency lookups.
 */
package com.dorvalin.logging;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.dorvalin.logging.rotation.LogRotator;
import com.dorvalin.logging.storage.ApplicationLogStorage_Factory;
import com.dorvalin.logging.storage.LogSessionDao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LogUploadWorker_Factory implements Factory<LogUploadWorker> {
  public final Provider<Context> contextProvider;

  public final Provider<WorkerParameters> workerParametersProvider;

  public final Provider<LogSessionDao> logStorageProvider;

  public final Provider<LogUploader> logUploaderProvider;

  public final Provider<LogRotator> logRotatorProvider;

  public LogUploadWorker_Factory(
      Factory contextProvider,
      Factory workerParametersProvider,
      ApplicationLogStorage_Factory logStorageProvider,
      Factory logUploaderProvider, Provider logRotatorProvider) {
    this.contextProvider = contextProvider;
    this.workerParametersProvider = workerParametersProvider;
    this.logStorageProvider = (Provider) logStorageProvider;
    this.logUploaderProvider = logUploaderProvider;
    this.logRotatorProvider = logRotatorProvider;
  }

  @Override
  public LogUploadWorker get() {
    Context context = contextProvider.get();
    WorkerParameters workerParams = workerParametersProvider.get();
    // Only context and parameters reach the constructor; the other three fields are assigned after
    // it returns, so they are still null while the constructor runs and it cannot use them.
    LogUploadWorker worker = new LogUploadWorker(context, workerParams);
    // Remaining dependencies are field-injected
    worker.logRepository = logStorageProvider.get();
    worker.logUploader = logUploaderProvider.get();
    worker.rotationManager = logRotatorProvider.get();
    return worker;
  }
}
