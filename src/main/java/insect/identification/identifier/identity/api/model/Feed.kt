/*
 * Binds the rss root with Simple XML, skipping unknown elements; url has no annotation, so only
 * code sets it.
 */
package insect.identification.identifier.identity.api.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "rss", strict = false)
class Feed(channel: FeedChannel? = null, url: String? = null) {

    @field:Element(name = "channel")
    var channel: FeedChannel? = channel
    var url: String? = url

}
