package insect.identification.identifier.identity.api.response

/**
 * One language link of a Wikipedia page: language code, language name, its own name for itself,
 * the page title in that language and its URL.
 */
class langlinksChil {
    var lang: String? = null
    var langname: String? = null
    var autonym: String? = null
    var title: String? = null
    var url: String? = null
}
