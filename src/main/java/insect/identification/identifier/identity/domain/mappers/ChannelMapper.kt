/*
 * Builds a Channel from a Feed's url and its channel's title and description, putting an empty
 * string in place of any null channel or field.
 */
package insect.identification.identifier.identity.domain.mappers

import insect.identification.identifier.identity.api.model.Feed
import insect.identification.identifier.identity.domain.entities.Channel

import javax.inject.Inject

class ChannelMapper @Inject constructor() : Mapper<Channel, Feed> {

  override fun map(input: Feed): Channel {
    val title = input.channel?.title ?: ""
    val url = input.url ?: ""
    val description = input.channel?.description ?: ""
    return Channel(url, title, description)
  }
}
