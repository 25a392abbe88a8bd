/*
 * One scored match with nullable images, a score and species naming fields, all null until filled.
 */
package insect.identification.identifier.identity.api.response

class PlantnetResultsArray {
    var images : ArrayList<PlantnetimagesArray>? = null
    /**
     * Score is nullable, so null means it was never set, not zero.
     */
    var score : Float? = null
    var species : Species? = null

    class Species {
        var author: String? = null
        var family: String? = null
        var genus: String? = null
        var name: String? = null
    }

    class PlantnetimagesArray {
        var m: String? = null
        var o: String? = null
        var s: String? = null
    }


}
