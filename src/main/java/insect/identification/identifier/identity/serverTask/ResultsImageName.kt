package insect.identification.identifier.identity.serverTask

import insect.identification.identifier.identity.api.response.ImageList

/**
 * A species with its family, genus and photos, as GetResultPlantnetNameTask hands it on.
 */
class ResultsImageName {
    var name: String? = null
    var family: String? = null
    var genus: String? = null
    var image: ArrayList<ImageList>? = null
}
