/*
 * Holds one event's id and timestamp, both nullable and defaulting to null.
 */
package insect.identification.identifier.identity.base.repository

class EvenTracking (
    var event_id: Int? = null,
    var timestamp: Long? = null
){

}
