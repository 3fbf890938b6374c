/*
 * Lets Room store a List<Int> in one text column by writing it as a JSON array and parsing it
 * back.
 */
package it.jalvatia.dataaccess.entity.savedsearches.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ListIdsConverter {
    @TypeConverter
    fun toJson(idList: List<Int>): String {
        val gson = Gson()
        return gson.toJson(idList)
    }

    @TypeConverter
    fun toIntList(idListString: String): List<Int> {
        val gson = Gson()
        // Keeps the generic element type for Gson
        val type = object : TypeToken<List<Int>>() {}.type
        // Returns whatever Gson parses, and Gson throws on malformed JSON.
        return gson.fromJson(
            idListString,
            type
        )
    }
}
