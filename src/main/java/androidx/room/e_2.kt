package androidx.room

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.RemoteException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registers with a multi-instance invalidation service and relays table invalidations
 * between that service and the local invalidation tracker.
 *
 * @param context   Used to obtain the application context that binds the service.
 * @param name      The name registered with the service.
 * @param serviceIntent The `Intent` object to bind the invalidation service.
 * @param invalidationTracker The invalidation tracker object to communicate with the invalidation
 * service.
 * @param executor      The executor to run callbacks.
 */
class e_2(
    context: Context, private val name: String,
    serviceIntent: Intent, private val invalidationTracker: InvalidationTracker,
    private val executor: Executor
) {

    /**
     * Binding and unbinding both go through this application context, because a service must be
     * unbound from the same context that bound it.
     */
    private val context: Context = context.applicationContext

    // Set once the client has been stopped.
    private val i = AtomicBoolean(false)

    // Client ID assigned by the invalidation service.
    private var e = 0

    // The invalidation observer registered with the local tracker.
    @get:JvmName("f")
    @set:JvmName("l")
    lateinit var observer: InvalidationTracker.Observer

    // Receives invalidations broadcast by the service.
    private val h: b_2 =
        object : b_2.a_2() {
            override fun t0(tables: Array<String>) {
                // Service callbacks arrive on a binder thread, so the local tracker is notified on
                // the executor instead.
                this@e_2.executor.execute { this@e_2.invalidationTracker.k(*tables) }
            }
        }
    private val j: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The interface is set before queuing registration so that the registration runnable
            // can see it.
            this@e_2.g =
                c_2.a_2.L0(service)
            executor.execute(k)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            executor.execute(l)
            // Clearing the interface stops the observer from forwarding tables to a dead
            // connection.
            this@e_2.g = null
        }
    }

    // Registers with the service, then starts observing the local tracker.
    private val k: Runnable = Runnable {
        try {
            g?.let {
                // The observer is added only after the service assigns a client ID, so outgoing
                // invalidations always carry that ID.
                e = it.N0(this.h, this.name)
                invalidationTracker.c(observer)
            }
        } catch (ex: RemoteException) {
            // Failures are ignored.
        }
    }

    // Stops observing the local tracker.
    private val l: Runnable = Runnable { invalidationTracker.n(observer) }

    private var g: c_2? = null

    fun c(): Int = e

    fun d(): Executor = executor

    fun e(): InvalidationTracker = invalidationTracker

    fun g(): Runnable = l

    fun h(): c_2? = g

    fun i(): Runnable = k

    fun j(): AtomicBoolean = i

    fun m(g: c_2?) {
        this.g = g
    }

    fun o() {
        // Stopping happens at most once. Later calls do nothing.
        if (i.compareAndSet(false, true)) {
            // The observer is removed before unregistering, so no broadcasts are sent during
            // teardown.
            invalidationTracker.n(observer)
            try {
                g?.k3(h, e)
            } catch (ex: RemoteException) {
                // Failures are ignored.
            }
            context.unbindService(j)
        }
    }

    init {
        // The observer watches every table known to the tracker.
        val tableNames = invalidationTracker.i().keys.toTypedArray()
        observer = object : InvalidationTracker.Observer(tableNames) {
            override fun b(): Boolean = true

            override fun c(tables: Set<String>) {
                // After stopping, local changes are no longer forwarded.
                if (this@e_2.i.get()) {
                    return
                }
                try {
                    this@e_2.g?.X2(this@e_2.e, tables.toTypedArray())
                } catch (ex: RemoteException) {
                    // Failures are ignored.
                }
            }
        }
        // BIND_AUTO_CREATE starts the service if it is not already running.
        this.context.bindService(serviceIntent, j, Context.BIND_AUTO_CREATE)
    }
}
