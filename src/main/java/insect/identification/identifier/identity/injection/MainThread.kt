/*
 * Runtime-retained qualifier that marks main-thread bindings apart from others.
 */
package insect.identification.identifier.identity.injection

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class MainThread
