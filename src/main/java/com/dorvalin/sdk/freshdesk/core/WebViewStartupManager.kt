/*
 * Runs the androidx.webkit WebView startup, with one attempt in flight at a time, and passes its
 * outcome to every caller waiting on it. whenWarmedUp posts onSuccess straight away if warmup is
 * done. Otherwise it queues the callback pair, and only the caller that finds no warmup in
 * progress starts one. The outcome receiver calls completeWarmup or failWarmup. Each takes a
 * snapshot of one queue under the lock, clears both queues and posts every callback to the main
 * looper. resetWarmup puts the manager back to not warmed up, drops queued callbacks and shuts the
 * executor down, so the next whenWarmedUp starts a fresh attempt.
 */
package com.dorvalin.sdk.freshdesk.core

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewOutcomeReceiver
import androidx.webkit.WebViewStartUpConfig
import androidx.webkit.WebViewStartUpResult
import androidx.webkit.WebViewStartupException
import com.dorvalin.sdk.freshdesk.extensions.logErrorForest
import com.dorvalin.sdk.freshdesk.extensions.logInfoForest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

@Singleton
class WebViewStartupManager
    @Inject
    constructor() {
        // Guards warmedUp, warmupInProgress and both callback lists, so no callback can be added
        // between a snapshot and its clear.
        private val lock = Any()
        private val mainHandler = Handler(Looper.getMainLooper())
        private val successCallbacks = mutableListOf<() -> Unit>()
        private val failureCallbacks = mutableListOf<() -> Unit>()

        @Volatile
        private var warmedUp = false

        @Volatile
        private var warmupInProgress = false

        @Volatile
        private var warmupStartedAt: Long? = null

        @Volatile
        private var warmupExecutor: ExecutorService? = null

        fun isWarmedUp(): Boolean = warmedUp

        fun whenWarmedUp(
            context: Context,
            onSuccess: () -> Unit = { },
            onFailure: () -> Unit = {},
        ) {
            val shouldStartWarmup: Boolean
            synchronized(lock) {
                if (warmedUp) {
                    // When already warmed up, onFailure is ignored and onSuccess is posted. It
                    // therefore runs later on the main thread, never inside this call.
                    postCallback(onSuccess)
                    return
                }
                successCallbacks += onSuccess
                failureCallbacks += onFailure
                // The decision is made under the lock, but the warmup starts outside it. If two
                // callers arrive together, the first starts the warmup, the second only queues its
                // callbacks, and both receive the same single outcome.
                shouldStartWarmup = !warmupInProgress
                if (shouldStartWarmup) {
                    warmupInProgress = true
                }
            }

            if (shouldStartWarmup) {
                // The application context is passed so that the warmup does not hold on to a
                // caller's Activity.
                val applicationContext = context.applicationContext
                startWarmup(applicationContext)
            }
        }

        private fun startWarmup(context: Context) {
            warmupStartedAt = SystemClock.elapsedRealtime()
            val warmupConfig = WebViewStartUpConfig.Builder(getWarmupExecutor()).build()
            WebViewCompat.startUpWebView(
                context,
                warmupConfig,
                object : WebViewOutcomeReceiver<WebViewStartUpResult, WebViewStartupException> {
                    override fun onResult(result: WebViewStartUpResult) {
                        completeWarmup()
                    }

                    override fun onError(error: WebViewStartupException) {
                        Timber.logErrorForest("FreshdeskSDK", "WebView warmup failed: ${error.message}")
                        failWarmup()
                    }
                },
            )
        }

        private fun getWarmupExecutor(): ExecutorService {
            // The executor is reused unless resetWarmup has shut it down, in which case a new
            // single thread executor is made.
            warmupExecutor?.takeIf { !it.isShutdown }?.let { return it }

            val executor = Executors.newSingleThreadExecutor()
            warmupExecutor = executor
            return executor
        }

        private fun logWarmupDuration() {
            warmupStartedAt?.let { startedAt ->
                val duration = SystemClock.elapsedRealtime() - startedAt
                Timber.logInfoForest("FreshdeskSDK", "Webview warmup completed in ${duration}ms")
            }
        }

        private fun completeWarmup() {
            // This runs before the lock check. After resetWarmup, warmupStartedAt is null, so a
            // cancelled warmup logs nothing.
            logWarmupDuration()
            val callbacks =
                synchronized(lock) {
                    // A warmup that resetWarmup cancelled leaves the reset state as it is.
                    if (!warmupInProgress) return
                    warmedUp = true
                    warmupInProgress = false
                    // The queue is copied and cleared under the lock, and the callbacks are posted
                    // after the lock is released.
                    val queued = successCallbacks.toList()
                    successCallbacks.clear()
                    failureCallbacks.clear()
                    queued
                }
            callbacks.forEach(::postCallback)
        }

        // Pending success callbacks are dropped; only the failure callbacks run.
        private fun failWarmup() {
            val callbacks =
                synchronized(lock) {
                    // warmedUp stays false, so the next whenWarmedUp starts a new attempt. After
                    // resetWarmup the lists are empty, so a cancelled warmup's failure posts
                    // nothing.
                    warmupInProgress = false
                    val queued = failureCallbacks.toList()
                    successCallbacks.clear()
                    failureCallbacks.clear()
                    queued
                }
            callbacks.forEach(::postCallback)
        }

        fun resetWarmup() {
            synchronized(lock) {
                warmedUp = false
                warmupInProgress = false
                successCallbacks.clear()
                failureCallbacks.clear()
                warmupStartedAt = null
            }
            // The shutdown happens outside the lock. The executor accepts no new tasks afterwards,
            // and getWarmupExecutor makes a fresh one next time.
            warmupExecutor?.shutdown()
            warmupExecutor = null
        }

        private fun postCallback(callback: () -> Unit) {
            // Every callback runs on the main thread, whichever thread delivered the warmup
            // outcome.
            mainHandler.post { callback() }
        }
    }
