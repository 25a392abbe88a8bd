/*
 * Holds six read-only nullable URL strings, a plain and a primary one for each variant.
 */
package insect.identification.identifier.identity.serverTask

class YoutubeVideoData {
    val url: String? = null
    val url_primary: String? = null
    val url_v360: String? = null
    val url_v360_primary: String? = null
    val url_v720: String? = null
    val url_v720_primary: String? = null
}
