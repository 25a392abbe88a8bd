/*
 * Wraps one mutable YoutubeVideoData in data, which is null until assigned.
 */
package insect.identification.identifier.identity.serverTask

class YoutubeVideoResults {
    var data: YoutubeVideoData? = null
}
