/*
 * Holds one video entry's title, id, thumbnail and owner, all nullable and unset by default.
 */
package insect.identification.identifier.identity.api.response

class YoutubeList {
    var ti_title: String?=null
    var ti_yt_id: String?=null
    var ti_thumb: String?=null
    var ti_owner: String?=null
}
