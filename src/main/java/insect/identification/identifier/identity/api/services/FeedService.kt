/*
 * Retrofit interface whose one call fetches a Feed, substituting the given string as the request's
 * relative path.
 */
package insect.identification.identifier.identity.api.services

import insect.identification.identifier.identity.api.model.Feed

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface FeedService {

    @GET("{feed}")
    fun getFeed(@Path("feed") feed: String): Call<Feed>
}
