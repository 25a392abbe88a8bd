/*
 * Defines a Room table whose rows each store one identification result with its time, names,
 * taxonomy, score and image strings.
 */
package insect.identification.identifier.identity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room names the table after the class; inserting with a null uid lets it generate the "id" key.
 */
@Entity
data class History(
        @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val uid: Int?,
        val time: Long,
        val name: String,
        val author: String,
        val languageName: String,
        val genus: String,
        val family: String,
        val url: String,
        val score: Float,
        val image: String,
        val imageList: String?,
        val imageListThumb: String?,
        val languageList: String?
)
