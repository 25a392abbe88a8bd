/*
 * Mutable holder for one scored identification result: a nullable vision score plus a nested taxon
 * with names, rank, a Wikipedia link and a photo list, where each photo wraps small and medium
 * image URLs.
 */
package insect.identification.identifier.identity.api.response

class resultsNaturalChil {
    var vision_score: Float? = null
    var taxon: Taxon? = null

    class Taxon {
        var id: Long? = null
        var name: String? = null
        var english_common_name: String? = null
        var preferred_common_name: String? = null
        var iconic_taxon_name: String? = null
        var rank: String? = null
        val taxon_photos: List<TaxonPhoto>? = null
        /**
         * Unlike the other fields, this one starts as false rather than null.
         */
        var photos_locked: Boolean? = false
        var wikipedia_url: String? = null

        class TaxonPhoto(val photo: Photo? = null) {

        }

        class Photo(val small_url: String? = null, val medium_url: String? = null)
    }
}
