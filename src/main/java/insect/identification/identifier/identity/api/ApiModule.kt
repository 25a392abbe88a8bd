/*
 * Supplies, for injection, the OkHttp client and the interceptor that logs traffic through it.
 */
package insect.identification.identifier.identity.api

import android.content.Context

import dagger.Module
import dagger.Provides

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import java.util.concurrent.TimeUnit

/**
 * The HTTP client of the use cases, logging each request's basic line.
 */
@Module
class ApiModule {

    @Provides
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    /**
     * Unscoped, so each injection builds a new client; a connect or a read may take up to 30
     * seconds before it fails.
     */
    @Provides
    fun provideOkHttpClient(context: Context, loggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(loggingInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
}
