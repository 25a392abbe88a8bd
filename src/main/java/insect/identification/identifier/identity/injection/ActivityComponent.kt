/*
 * Dagger component with per-activity scope that takes its bindings from ApplicationComponent and
 * ActivityModule. It gives the BaseActivity to components that depend on it.
 */
package insect.identification.identifier.identity.injection

import dagger.Component

import insect.identification.identifier.identity.base.injection.ApplicationComponent
import insect.identification.identifier.identity.base.platform.ActivityModule
import insect.identification.identifier.identity.ui.BaseActivity

@PerActivity
@Component(dependencies = [(ApplicationComponent::class)], modules = [(ActivityModule::class)])
interface ActivityComponent {
    // Exposed to sub-graphs.
    fun activity(): BaseActivity
}
