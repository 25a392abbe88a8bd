/*
 * Turns each item of a Feed's channel into an Item that carries the feed url as its channel key.
 * Null text fields become empty strings. Publication dates are parsed with one shared formatter,
 * and the parse is the only step here that can throw.
 */
package insect.identification.identifier.identity.domain.mappers

import insect.identification.identifier.identity.api.model.Feed
import insect.identification.identifier.identity.domain.entities.Item

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

class ItemsMapper @Inject constructor() : Mapper<List<Item>, Feed> {

  companion object {
    /**
     * The pattern expects an English day name, day, month name, four-digit year, 24-hour time and
     * a zone name.
     */
    val format = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH)
  }

  @Throws(ParseException::class)
  override fun map(input: Feed): List<Item> {
    return arrayListOf<Item>().apply {
      // A null channel or item list gives an empty list. A null or unparsable pubDate makes parse
      // throw ParseException, which ends the whole mapping.
      input.channel?.feedItems?.forEach {
        val title = it.title ?: ""
        this.add(
          Item(
            link = it.link ?: "",
            channelKey = input.url ?: "",
            pubDate = format.parse(it.pubDate ?: ""),
            title = title,
            description = it.description ?: "",
            0
          )
        )
      }
    }
  }
}
