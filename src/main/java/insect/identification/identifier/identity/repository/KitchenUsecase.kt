/*
 * Holds an injected HTTP client and executor, plus a process-wide mutable userID that starts at
 * "1".
 */
package insect.identification.identifier.identity.repository

import java.util.concurrent.Executor

import javax.inject.Inject

import okhttp3.OkHttpClient

class KitchenUsecase @Inject constructor(val client: OkHttpClient, val executor: Executor) {

    companion object {
        var userID = "1"
    }
}
