package insect.identification.identifier.identity.domain.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Items are keyed by link; channelKey holds the owning Channel.linkKey with no foreign key.
 */
@Entity(tableName = "items")
data class Item(
        @PrimaryKey(autoGenerate = false)
        var link: String,
        var channelKey: String,
        var pubDate: Date,
        var title: String,
        var description: String,
        var read: Int
) {
    companion object {
        // Value of the read flag for an item that has been read
        val READ = 1
    }
}
