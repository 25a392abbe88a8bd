/*
 * Holds a query with nullable pages, each with title, fullurl and langlinks; batchcomplete
 * defaults to true, not null.
 */
package insect.identification.identifier.identity.api.response

class WikiResults {
    var query : Query? = null
    var batchcomplete : Boolean? = true

    class Query {
        var pages : ArrayList<pagesChil>? = null

        class pagesChil {
            var title : String? = null
            var fullurl : String? = null
            var langlinks : ArrayList<langlinksChil>? = null
        }
    }
}
