package insect.identification.identifier.identity.domain.local

import android.content.Context

import javax.inject.Inject

/**
 * Local data access, bound to the application context.
 */
class LocalDataDao @Inject constructor(val context: Context)
