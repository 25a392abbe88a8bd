/*
 * Holds nullable solutions, each with one entire_result string, null by default.
 */
package insect.identification.identifier.identity.api.response

class ResultLatexQuery {
    var solutions: ArrayList<Solutions>? = null

    class Solutions {
        var entire_result : String? = null
    }
}
