/*
 * Wraps a nullable list of YoutubeList tracks, null until set.
 */
package insect.identification.identifier.identity.api.response

class YoutubeData {
    var tracks : ArrayList<YoutubeList>? = null
}
