package insect.identification.identifier.identity.api.response

/**
 * A 3D model found by GetModelTask: its name and the URL of its embeddable viewer.
 */
class modelData {
    var name: String? = null
    var embedUrl: String? = null
}
