/*
 * Names a callback that takes a possibly null Retrofit Response and returns nothing.
 */
package insect.identification.identifier.identity.base.platform

import retrofit2.Response

typealias ResponseCancelCallback<T> = (response: Response<T>?) -> Unit
