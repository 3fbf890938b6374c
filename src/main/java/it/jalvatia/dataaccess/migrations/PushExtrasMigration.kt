/*
 * Supplies a Room migration from version 6 to 7 that rewrites the JSON in each notification_push
 * row's push_extras. It first reads every id and extras pair, then in one transaction replaces
 * each object's CLASSNAME property with a TYPE property that holds a push type value. Rows whose
 * extras fail to parse, or name a class not in the list, are deleted. On an SQLException the
 * message is printed and the transaction, never marked successful, is rolled back; migrate still
 * returns normally.
 */
package it.jalvatia.dataaccess.migrations

import android.content.ContentValues
import android.database.SQLException
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import it.jalvatia.dataaccess.entity.push.PushType

internal object PushExtrasMigration {

    private val migration = object : Migration(6, 7) {

        // The parser is created on first use and reused for every row.
        val jsonParser: JsonParser by lazy { JsonParser() }

        override fun migrate(database: SupportSQLiteDatabase) {
            val mapFromId2Extras = mutableMapOf<Int, String>()
            // All rows are collected into a map before any write, so the cursor is closed by use
            // before rows change.
            database.query("SELECT `id`, `push_extras` FROM `notification_push`").use {
                val idColumnIndex = it.getColumnIndex("id")
                val extrasColumnIndex = it.getColumnIndex("push_extras")
                while (it.moveToNext()) {
                    val id = it.getInt(idColumnIndex)
                    val extras = it.getString(extrasColumnIndex)
                    mapFromId2Extras[id] = extras
                }
            }
            try {
                val idsWithInvalidExtras = mutableListOf<Int>()
                database.beginTransaction()
                // mapNotNull keeps only ids whose rewritten JSON is ready; a null result means the
                // id was added to idsWithInvalidExtras.
                val mapFromId2PushType = mapFromId2Extras.mapNotNull { (id, extras) ->
                    try {
                        val jsonObject = jsonParser
                            .parse(extras)
                            .asJsonObject
                        // remove takes CLASSNAME out of the object and returns its value, so an
                        // object holding CLASSNAME and x ends up holding x and TYPE.
                        val pushTypeFromClassName = jsonObject
                            .remove("CLASSNAME")
                            .asString
                            .pushTypeFromClassName
                        if (pushTypeFromClassName != null) {
                            jsonObject.addProperty("TYPE", pushTypeFromClassName)
                            id to jsonObject.toString()
                        } else {
                            idsWithInvalidExtras.add(id)
                            null
                        }
                    } catch (ex: JsonParseException) {
                        println("JSON Error migrating database from 6 to 7")
                        idsWithInvalidExtras.add(id)
                        null
                    }
                }
                mapFromId2PushType.forEach { (id, updateExtras) ->
                    val contentValues = ContentValues().apply {
                        put("push_extras", updateExtras)
                    }
                    database.update("notification_push", 4/*CONFLICT_IGNORE*/, contentValues, "`id` = ?", arrayOf(id))
                }
                // Deletes run after all updates; each id lands in exactly one of the two lists, so
                // no row is updated and then deleted.
                idsWithInvalidExtras.forEach {
                    database.delete("notification_push", "`id` = ?", arrayOf(it))
                }
                // This is reached only when every update and delete finished without an
                // SQLException.
                database.setTransactionSuccessful()
            } catch (ex: SQLException) {
                println("SQL Error migrating database from 6 to 7")
            } finally {
                database.endTransaction()
            }
        }
    }

    @JvmStatic
    fun getMigration(): Migration = migration

    // Maps a class name stored in the push extras to its push type value
    private val String.pushTypeFromClassName: Int?
        get() {
            // Two package prefixes each map their four suffixes onto the same four push types; any
            // other string gives null, which sends the row to deletion.
            return when (this) {
                "it.jalvatia.dataaccess.a.e.e\$a" -> PushType.ADMIN.value
                "it.jalvatia.dataaccess.a.e.e\$b" -> PushType.LOCALYTICS.value
                "it.jalvatia.dataaccess.a.e.e\$c" -> PushType.MEMO.value
                "it.jalvatia.dataaccess.a.e.e\$d" -> PushType.PLOT.value
                "it.jalvatia.dataaccess.h.d.f\$a" -> PushType.ADMIN.value
                "it.jalvatia.dataaccess.h.d.f\$b" -> PushType.LOCALYTICS.value
                "it.jalvatia.dataaccess.h.d.f\$c" -> PushType.MEMO.value
                "it.jalvatia.dataaccess.h.d.f\$d" -> PushType.PLOT.value
                else -> null
            }
        }

}
