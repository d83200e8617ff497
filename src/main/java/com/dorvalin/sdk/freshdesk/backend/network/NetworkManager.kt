/*
 * Tracks whether an internet-capable Wi-Fi or cellular network is up, behind one process-wide
 * instance. The constructor seeds a flag from the active network, then a registered callback keeps
 * a set of matching networks and recomputes the flag as they appear and vanish. isNetworkAvailable
 * only reads that volatile flag, so callers on any thread see the latest callback result without
 * blocking.
 */
package com.dorvalin.sdk.freshdesk.backend.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkManager(context: Context) {

    @Volatile
    private var networkAvailable: Boolean
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(ConnectivityManager::class.java)!!
    /**
     * Several networks can be up at once, so losing one must not clear the flag while another
     * remains.
     */
    private val networks = mutableSetOf<Network>()

    init {
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        networkAvailable =
            networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Track connectivity changes on Wi-Fi and cellular networks with internet capability
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            object : ConnectivityManager.NetworkCallback() {

                override fun onAvailable(network: Network) {
                    networks.add(network)
                    networkAvailable = true
                }

                override fun onLost(network: Network) {
                    // The flag clears only when no other matching network is still up.
                    networks.remove(network)
                    networkAvailable = networks.isNotEmpty()
                }
            })
    }

    fun isNetworkAvailable(): Boolean {
        return networkAvailable
    }

    companion object {

        @Volatile
        private var instance: NetworkManager? = null

        fun getInstance(context: Context): NetworkManager {
            var inst = instance
            if (inst == null)
                synchronized(NetworkManager::class.java) {
                    // Re-read under the lock, because another thread may have created the instance
                    // after the first check.
                    inst = instance
                    if (inst == null) {
                        // Built from the application context, so the instance is tied to the
                        // application whatever context the first caller passes.
                        inst = NetworkManager(context.applicationContext)
                        instance = inst
                    }
                }
            return inst!!
        }
    }
}
