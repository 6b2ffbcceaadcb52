/*
 * Each call builds a new OkHttpClient that logs every request and response, bodies included,
 * through HttpLogger.
 */
package cn.welrefen.demo.network.client

import cn.welrefen.demo.network.intercepter.HttpLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object CustomOkHttpClient {
    fun getClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HttpLoggingInterceptor(HttpLogger()).setLevel(HttpLoggingInterceptor.Level.BODY))
        .build()
}
