/*
 * Creates Retrofit-backed Api instances that share CustomOkHttpClient's client, an RxJava2 call
 * adapter and a Gson converter. serverApi is built lazily from one cached Retrofit, while
 * getRetrofitAssignBase makes a fresh Retrofit for a caller-chosen base URL each time.
 */
package cn.welrefen.demo.network.client

import com.ixvovo.chat.net.Api

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object NetClient {

    private var retrofit: Retrofit? = null

    val serverApi: Api by lazy {
        getRetrofit("http://api.example")!!.create(Api::class.java)
    }

    /**
     * Builds the shared Retrofit on the first call only; later calls return that instance whatever
     * baseUri they pass.
     */
    private fun getRetrofit(baseUri: String): Retrofit? {
        if (retrofit == null) {
            synchronized(NetClient::class.java) {
                if (retrofit == null) {
                    retrofit = Retrofit.Builder()
                        .baseUrl(baseUri)
                        .client(CustomOkHttpClient.getClient())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                }
            }
        }
        return retrofit
    }

    /**
     * Not cached: every call builds a new Retrofit and Api.
     */
    fun getRetrofitAssignBase(baseUri: String): Api =
        Retrofit.Builder()
            .baseUrl(baseUri)
            .client(CustomOkHttpClient.getClient())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)
}
