/*
 * Serializable holder for one mutable integer, mostDefaultStorage.
 */
package insect.identification.identifier.identity.repository

import java.io.Serializable

class Meta(var mostDefaultStorage: Int) : Serializable
