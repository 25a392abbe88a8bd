/*
 * Holds a mutable LiveData of LoginResponse that others can observe, post to or replace.
 */
package insect.identification.identifier.identity.domain.remote

import androidx.lifecycle.MutableLiveData

import insect.identification.identifier.identity.api.model.LoginResponse

import javax.inject.Inject

class LoginDao @Inject constructor() {
  var loginResponse = MutableLiveData<LoginResponse>()
}
