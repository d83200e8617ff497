/*
 * Fails each request with an IOException before it goes out when the network manager reports no
 * connection; otherwise the request passes through unchanged.
 */
package com.dorvalin.sdk.freshdesk.backend.api

import com.dorvalin.sdk.freshdesk.backend.network.NetworkManager
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class NetworkConnectionInterceptor(
    private val networkManager: NetworkManager
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (!networkManager.isNetworkAvailable()) {
            throw IOException("No internet connection")
        }
        return chain.proceed(chain.request())
    }
}
