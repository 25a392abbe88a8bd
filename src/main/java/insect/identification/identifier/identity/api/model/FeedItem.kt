/*
 * Maps an RSS item element onto four nullable string properties, which can also be set through the
 * constructor.
 */
package insect.identification.identifier.identity.api.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * One RSS item; elements it lacks stay null.
 */
@Root(name = "item", strict = false)
class FeedItem(
    title: String? = null,
    link: String? = null,
    pubDate: String? = null,
    description: String? = null
) {
    @field:Element(name = "title", required = false)
    var title: String? = title

    @field:Element(name = "link", required = false)
    var link: String? = link

    @field:Element(name = "pubDate", required = false)
    var pubDate: String? = pubDate

    @field:Element(name = "description", required = false)
    var description: String? = description
}
