/*
 * Fetches a feed from the given URL with Retrofit on the injected executor and reports the outcome
 * through two callbacks. On success, callbackLogin gets a fixed LoginResponse and then callback
 * gets SUCCESS. Any failure is turned into a NetworkErrorCode instead, and the exception is not
 * passed on. Both callbacks run on whatever thread the executor uses.
 */
package insect.identification.identifier.identity.repository

import insect.identification.identifier.identity.api.model.LoginResponse
import insect.identification.identifier.identity.api.services.FeedService

import java.net.UnknownHostException
import java.util.concurrent.Executor

import javax.inject.Inject

import okhttp3.OkHttpClient

import org.xmlpull.v1.XmlPullParserException

import retrofit2.Retrofit
import retrofit2.converter.simplexml.SimpleXmlConverterFactory

class LoginUseCase @Inject constructor(val client: OkHttpClient, val executor: Executor) {

  fun login(
      loginURL: String,
      email: String,
      password: String,
      callbackLogin: (LoginResponse) -> Unit,
      callback: (NetworkErrorCode) -> Unit
  ) {
    executor.execute {
      try {
        // A new Retrofit instance is built on every call. A null response body makes the !! throw,
        // and that failure ends up as UNKNOWN.
        val feed = Retrofit
            .Builder()
            .client(client)
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .baseUrl(loginURL)
            .build()
            .create(FeedService::class.java)
            .getFeed("")
            .execute()
            .body()!!

        feed.url = loginURL

        // An exception thrown inside callbackLogin is also caught below and reported as an error
        // code.
        callbackLogin(LoginResponse("200", "Success Message"))
        callback(NetworkErrorCode.SUCCESS)
      } catch (error: Throwable) {
        // Retrofit's baseUrl rejects a malformed URL with IllegalArgumentException, and that case
        // maps to BAD_URL.
        when (error) {
          is UnknownHostException -> callback(NetworkErrorCode.DISCONNECTED)
          is IllegalArgumentException -> callback(NetworkErrorCode.BAD_URL)
          is XmlPullParserException -> callback(NetworkErrorCode.NOT_A_FEED)
          // Retrofit hands a parser error on wrapped in a RuntimeException.
          else -> callback(if (error.cause is XmlPullParserException) NetworkErrorCode.NOT_A_FEED else NetworkErrorCode.UNKNOWN)
        }
      }
    }
  }
}
