/*
 * Gathers injected DAOs, the shared ErrorLiveData and several use cases into one repository
 * object. Login is its only operation, and it is delegated straight to LoginUseCase. The other
 * fields are held but not read in this class.
 */
package insect.identification.identifier.identity.base.repository

import insect.identification.identifier.identity.api.model.LoginResponse
import insect.identification.identifier.identity.domain.db.ChannelsDao
import insect.identification.identifier.identity.domain.db.ItemsDao
import insect.identification.identifier.identity.domain.local.LocalDataDao
import insect.identification.identifier.identity.domain.remote.LoginDao
import insect.identification.identifier.identity.repository.KitchenUsecase
import insect.identification.identifier.identity.repository.LoginUseCase
import insect.identification.identifier.identity.repository.NetworkErrorCode

import javax.inject.Inject

class FeedRepository @Inject constructor(
    val itemsDao: ItemsDao,
    val channelsDao: ChannelsDao,
    val errorData: ErrorLiveData,
    val localDataDao: LocalDataDao,
    val authenticationUseCase: AuthenticationUseCase,
    val loginUseCase: LoginUseCase,
    val loginDao: LoginDao,
    val kitchenUsecase: KitchenUsecase,
    val homeDragUsecase: HomeDragUseCase
) {

    fun login(
        urlLogin: String,
        email: String,
        password: String,
        callbackLogin: (LoginResponse) -> Unit,
        callback: (NetworkErrorCode) -> Unit
    ) {
        // The URL, credentials and both callbacks pass through unchanged. LoginUseCase decides
        // whether the success callback or the error callback is invoked.
        loginUseCase.login(urlLogin, email, password, callbackLogin, callback)
    }

}
