/*
 * Wraps a nullable list of modelData results, null when none are set.
 */
package insect.identification.identifier.identity.api.response

class ModelResults {
    var results : ArrayList<modelData>? = null
}
