/*
 * Holds an injected HTTP client and executor for later use; it declares no methods of its own.
 */
package insect.identification.identifier.identity.base.repository

import java.util.concurrent.Executor

import javax.inject.Inject

import okhttp3.OkHttpClient

class AuthenticationUseCase @Inject constructor(
    val client: OkHttpClient, val executor: Executor
) {
}
