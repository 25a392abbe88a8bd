/*
 * Room row for a channel, keyed by linkKey, which is the value items store in channelKey.
 */
package insect.identification.identifier.identity.domain.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "channels")
data class Channel(
    @PrimaryKey(autoGenerate = false)
    var linkKey: String,
    var title: String,
    var description: String
)
