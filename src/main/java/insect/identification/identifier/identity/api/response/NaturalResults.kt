/*
 * Holds a nullable list of resultsNaturalChil entries and a total count that defaults to 0.
 */
package insect.identification.identifier.identity.api.response

class NaturalResults {
    var results : ArrayList<resultsNaturalChil>? = null
    var total_results : Int? = 0
}
