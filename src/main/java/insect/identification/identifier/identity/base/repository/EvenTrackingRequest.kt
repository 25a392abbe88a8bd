/*
 * Wraps a nullable list of EvenTracking events, null by default.
 */
package insect.identification.identifier.identity.base.repository

class EvenTrackingRequest constructor(
    var events: ArrayList<EvenTracking>? = null
) {
}
