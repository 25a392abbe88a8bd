/*
 * Carries only an image id, which stays null until it is set.
 */
package insect.identification.identifier.identity.api.response

class DetectionResultGG {
    var imageId: String? = null
}
