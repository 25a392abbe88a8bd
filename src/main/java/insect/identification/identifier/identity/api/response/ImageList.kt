/*
 * Holds two nullable strings, o and s, both null by default.
 */
package insect.identification.identifier.identity.api.response

class ImageList {
    var o: String? = null
    var s: String? = null
}
