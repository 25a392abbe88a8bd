/*
 * Reads the PIN-set flag through SharedPreferenceUtils and passes false as the default. The
 * injected Context is kept as a property but is not used here.
 */
package insect.identification.identifier.identity.repository

import android.content.Context

import insect.identification.identifier.identity.utils.Constants
import insect.identification.identifier.identity.utils.SharedPreferenceUtils

import javax.inject.Inject

class LocalDataManager @Inject constructor(
    val sharedPreferenceUtils: SharedPreferenceUtils,
    var context: Context,
) {

    /**
     * Whether the PIN has been set.
     */
    fun checkSessionLoggedin(): Boolean = sharedPreferenceUtils.getBoolean(Constants.KEY_PIN_HAD_SET, false)
}
