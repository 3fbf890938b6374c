/*
 * Converts StoryType to its integer id for Room columns and back again.
 */
package it.jalvatia.dataaccess.entity.stories.converter

import androidx.room.TypeConverter
import it.jalvatia.dataaccess.entity.stories.StoryType

class StoryTypeConverter {

    @TypeConverter
    fun toId(type: StoryType): Int {
        return type.id
    }

    @TypeConverter
    fun fromId(id: Int): StoryType {
        // Throws NoSuchElementException for an id no StoryType has.
        return StoryType.values().first { it.id == id }
    }
}
