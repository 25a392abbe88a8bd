/*
 * Holds an injected HTTP client, an executor and a Gson instance for later use.
 */
package insect.identification.identifier.identity.base.repository

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.concurrent.Executor

import javax.inject.Inject

import okhttp3.OkHttpClient

class HomeDragUseCase @Inject constructor(val client: OkHttpClient, val executor: Executor) {

    /**
     * It is built with default GsonBuilder settings and is a nullable var, so it can be replaced
     * or cleared.
     */
    var gson: Gson? = GsonBuilder().create()

    companion object

}
