/*
 * Holds one injected UserCaseKeyStore and adds no behaviour of its own.
 */
package insect.identification.identifier.identity.repository

import javax.inject.Inject

class LocalRespository @Inject constructor(val userCaseKeyStore: UserCaseKeyStore)
