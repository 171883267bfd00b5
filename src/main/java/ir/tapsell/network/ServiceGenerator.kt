/*
 * Builds Retrofit service proxies that convert bodies with the wrapper's Moshi and run callbacks
 * on the CPU executor. In the development environment, the client also logs full bodies and
 * records traffic in Chucker, with notifications and one-hour retention.
 */
package ir.tapsell.network

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import ir.tapsell.SharedHttpClientHolder
import ir.tapsell.internal.Environment
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.environment
import ir.tapsell.moshi.TapsellMoshi
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

internal object ServiceGenerator {

    fun <T> createService(baseUrl: String, api: Class<T>, moshi: TapsellMoshi, context: Context): T {
        val builder =
            Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(MoshiConverterFactory.create(moshi.moshi))
                .callbackExecutor(cpuExecutor())
        val httpClient = SharedHttpClientHolder.httpClientBuilder
        if (environment() == Environment.DEVELOPMENT) {
            httpClient.addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            httpClient.addInterceptor(
                ChuckerInterceptor.Builder(context)
                    .collector(ChuckerCollector(context, showNotification = true, RetentionManager.Period.ONE_HOUR))
                    .alwaysReadResponseBody(true)
                    .build()
            )
        }
        // The client is built only after the interceptors are added, because OkHttp copies the
        // builder's interceptor list at build time.
        return builder.client(httpClient.build()).build().create(api)
    }
}
