/*
 * Page summary with a title, plain and HTML extracts, and two nullable images that each hold only
 * a source string.
 */
package insect.identification.identifier.identity.api.response

class WikiContentResults {
    var title : String? = null
    var extract : String? = null
    var extractHTML : String? = null
    var originalimage : imageUrl? = null
    var thumbnail : imageUrl? = null

    class imageUrl {
        var source : String? = null
    }
}
