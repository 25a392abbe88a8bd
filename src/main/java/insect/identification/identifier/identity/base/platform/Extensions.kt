/*
 * True when a nullable collection is null or has no elements.
 */
package insect.identification.identifier.identity.base.platform

fun <T:Collection<*>> T?.isNullOrEmpty() = this == null || isEmpty()
