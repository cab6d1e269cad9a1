/*
 * Base class for repositories that build Retrofit ApiService instances. Each repository instance
 * lazily creates one OkHttpClient when createService is first called, and every service it builds
 * shares that client. They therefore share the header interceptor, the 5-second connect timeout
 * and the in-memory cookies.
 */
package app.repository

import app.json.MoshiProvider
import app.net.repository.ApiService
import app.net.repository.HeaderInterceptor
import app.net.repository.MemoryCookieJar
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

abstract class RetrofitRepository {

    private val clientLazy = lazy {
        OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor)
            .connectTimeout(5, TimeUnit.SECONDS) //   connect timeout
            .cookieJar(MemoryCookieJar())
            .build()
    }

    /**
     * Builds a new Retrofit with a Moshi converter on every call. Retrofit rejects a baseUrl
     * without a trailing slash by throwing IllegalArgumentException.
     */
    fun createService(baseUrl: String): ApiService {
        return Retrofit.Builder()
            .client(clientLazy.value)
            .addConverterFactory(MoshiConverterFactory.create(MoshiProvider.moshi))
            .baseUrl(baseUrl)
            .build()
            .create(ApiService::class.java)
    }
}
