/*
 * Room queries on the channels table. getChannelList pairs each channel with its unread item count
 * as a LiveData that updates when the tables change, and getChannelsSync returns a plain list.
 */
package insect.identification.identifier.identity.domain.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import insect.identification.identifier.identity.domain.entities.Channel
import insect.identification.identifier.identity.domain.entities.ChannelUiModel

@Dao
abstract class ChannelsDao {

    /**
     * count is the number of the channel's unread items.
     */
    @Query("SELECT channels.*, (SELECT COUNT(*) FROM items WHERE items.channelKey = channels.linkKey AND items.read = 0) AS count from channels")
    abstract fun getChannelList(): LiveData<List<ChannelUiModel>>

    /**
     * REPLACE means inserting a channel whose linkKey already exists overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(channel: Channel)

    @Query("SELECT * from channels")
    abstract fun getChannelsSync(): List<Channel>
}
