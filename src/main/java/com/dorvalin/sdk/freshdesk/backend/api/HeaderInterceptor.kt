/*
 * Rewrites every outgoing request with fixed JSON headers, the account token and
 * app-identification headers, then passes it down the OkHttp chain. The config is read again on
 * each call, so token values in effect at send time are used.
 */
package com.dorvalin.sdk.freshdesk.backend.api

import android.content.Context
import com.dorvalin.sdk.freshdesk.backend.network.BackendConfigProvider
import com.dorvalin.sdk.freshdesk.utils.MobileSdkHeaderUtils
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class HeaderInterceptor(
    private val context: Context,
    private val configProvider: BackendConfigProvider
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends rather than replaces, so these removeHeader calls keep a value set by
        // the caller from being sent next to the new one; Authorization is only stripped, never
        // re-added.
        val requestBuilder = chain.request().newBuilder()
            .removeHeader("Content-Type") // First remove old headers
            .removeHeader("Accept")
            .removeHeader("User-Agent")
            .removeHeader("Authorization")
            .addHeader("Content-Type", "application/json") // Then add new headers
            .addHeader("x-webchat-token", configProvider.backendConfig.accountToken)
            .addHeader("Accept", "application/json")
            .addHeader("x-fd-mobile-sdk",MobileSdkHeaderUtils.getUserAgent(context))
            .addHeader("X-App-Package-Name",context.packageName)
            .addHeader("X-FC-Platform","Android")
            .addHeader("sdkType","freshdesk-sdk")

         // When a token is null its header is left off entirely rather than sent empty.
         configProvider.backendConfig.visitorToken?.let {
                requestBuilder.addHeader("x-fd-wc-token", it)
        }
        configProvider.backendConfig.jwtToken?.let {
            requestBuilder.addHeader("x-visitor-auth-token", it)
        }

        val newRequest = requestBuilder.build()
        return chain.proceed(newRequest)
    }


}
