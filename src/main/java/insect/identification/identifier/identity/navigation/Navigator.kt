package insect.identification.identifier.identity.navigation

import insect.identification.identifier.identity.ui.BaseActivity

import javax.inject.Inject

/**
 * Class used to navigate through the application.
 */
class Navigator @Inject
/**
 * Keeps the activity it was injected with, so it shares that activity's lifetime.
 */
constructor(val activity: BaseActivity)
