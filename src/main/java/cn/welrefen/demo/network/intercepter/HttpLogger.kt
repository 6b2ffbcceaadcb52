/*
 * Logger for OkHttp's HttpLoggingInterceptor; each log line arrives through log.
 */
package cn.welrefen.demo.network.intercepter

import okhttp3.logging.HttpLoggingInterceptor

class HttpLogger : HttpLoggingInterceptor.Logger {

    private val messageBuilder = StringBuilder()

    override fun log(message: String) {
    }
}
