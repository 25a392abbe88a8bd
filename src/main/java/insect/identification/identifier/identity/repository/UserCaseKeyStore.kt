/*
 * Groups an injected Executor and LocalDataManager and declares no behaviour of its own.
 */
package insect.identification.identifier.identity.repository

import java.util.concurrent.Executor

import javax.inject.Inject

class UserCaseKeyStore @Inject constructor(
	val executor: Executor,
	val localDataManager: LocalDataManager,
)
