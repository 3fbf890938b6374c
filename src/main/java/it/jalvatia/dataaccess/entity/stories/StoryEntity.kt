/*
 * Room entity for the stories table, with one row per story per country, storing its type,
 * unpublish date and session number.
 */
package it.jalvatia.dataaccess.entity.stories

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.util.Date

/**
 * The composite key lets the same story_id exist once in each country.
 */
@Entity(
    tableName = "stories",
    primaryKeys = ["story_id", "story_country_code"]
)
data class StoryEntity(
    @ColumnInfo(name = "story_id")
    val storyId: String,
    @ColumnInfo(name = "story_country_code")
    val countryCode: String,
    @ColumnInfo(name = "story_type")
    val type: StoryType,
    @ColumnInfo(name = "story_unpublish_date")
    val unpublishDate: Date,
    @ColumnInfo(name = "story_session")
    val storySession: Int
)
