/*
 * Describes one row of the Room table notification_push: a push type, optional title, message,
 * picture URL, extras and push id, a country code, a status, and a creation date that defaults to
 * when the object is built.
 */
package it.jalvatia.dataaccess.entity.push

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "notification_push")
data class Push(
    @ColumnInfo(name = "push_type")
    val type: PushType,
    @ColumnInfo(name = "push_title")
    val title: String? = null,
    @ColumnInfo(name = "push_message")
    val message: String? = null,
    @ColumnInfo(name = "push_big_picture_url")
    val bigPictureUrl: String? = null,
    @ColumnInfo(name = "push_extras")
    val extras: PushExtras? = null,
    @ColumnInfo(name = "push_country_code")
    val countryCode: String,
    @ColumnInfo(name = "push_status")
    val status: PushStatus,
    @ColumnInfo(name = "push_creation_date")
    val creationDate: Date = Date(),
    @ColumnInfo(name = "push_id")
    val pushId: String? = null,
) {
    /**
     * Declared in the body, so id is left out of the data class equals, hashCode, copy and
     * toString; the 0 lets Room assign the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
