/*
 * Wraps the nullable list of scored matches, each one a PlantnetResultsArray.
 */
package insect.identification.identifier.identity.api.response

class PlantnetResultsList {
    var results : ArrayList<PlantnetResultsArray>? = null
}
