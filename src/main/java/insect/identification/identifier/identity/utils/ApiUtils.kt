/*
 * Builds a Retrofit FeedService that sends requests through the given OkHttpClient and parses JSON
 * with the shared gson. Because gson is a var, replacing it affects only services created
 * afterwards.
 */
package insect.identification.identifier.identity.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import insect.identification.identifier.identity.api.services.FeedService

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiUtils {
    var gson: Gson = GsonBuilder().create()

    fun createFeedService(client: OkHttpClient, baseUrl: String): FeedService {
        return Retrofit.Builder().client(client).addConverterFactory(GsonConverterFactory.create(gson)).baseUrl(baseUrl).build().create(FeedService::class.java)
    }
}
