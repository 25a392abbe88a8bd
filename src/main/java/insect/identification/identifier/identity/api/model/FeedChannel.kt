/*
 * Maps an RSS channel's title, description and repeated item elements, skipping any other child
 * elements.
 */
package insect.identification.identifier.identity.api.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "channel", strict = false)
class FeedChannel(
    title: String? = null,
    description: String? = null,
    feedItems: List<FeedItem>? = null
) {
    @field:Element(name = "title")
    var title: String? = title

    @field:Element(name = "description")
    var description: String? = description

    /**
     * Inline means each item element sits directly under channel, with no wrapping list element.
     */
    @field:ElementList(inline = true, name = "item")
    var feedItems: List<FeedItem>? = feedItems

}
