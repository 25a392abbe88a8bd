/*
 * Describes a plant by family, genus, species and images, and each nested object holds only
 * nullable fields.
 */
package insect.identification.identifier.identity.api.response

class PlantnetResultsPlantName {
    var family: Family? = null
    var genus: Genus? = null
    var images: Images? = null
    var species: Species? = null


    class Species {
        var author: String? = null
        var name: String? = null
    }
    class Family {
        var name: String? = null
    }

    class Genus {
        var name: String? = null
    }

    /**
     * Images are grouped by plant part into five nullable lists of ImageList, each null when
     * absent.
     */
    class Images {
        var flower: ArrayList<ImageList>? = null
        var fruit: ArrayList<ImageList>? = null
        var habit : ArrayList<ImageList>? = null
        var leaf: ArrayList<ImageList>? = null
        var other: ArrayList<ImageList>? = null
    }
}
