/*
 * Converts PushExtras to and from a JSON envelope that holds a numeric TYPE and a DATA object, so
 * Gson can rebuild the concrete class behind the interface. Serialization writes the push type's
 * value next to the serialized extras. Deserialization reads TYPE and, for admin pushes only,
 * works out an admin subtype. It then asks pushExtrasClassName for a class name, loads that class
 * by reflection and lets Gson decode DATA into it.
 */
package it.jalvatia.dataaccess.entity.converter

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import it.jalvatia.dataaccess.entity.push.AdminPushType
import it.jalvatia.dataaccess.entity.push.PushExtras
import it.jalvatia.dataaccess.entity.push.PushType
import it.jalvatia.dataaccess.entity.push.pushExtrasClassName
import java.lang.reflect.Type

class InterfaceAdapterConverter : JsonDeserializer<PushExtras>, JsonSerializer<PushExtras> {

    companion object {
        private const val PROPERTY_TYPE = "TYPE"
        private const val PROPERTY_DATA = "DATA"
        private const val PROPERTY_RETAILER_ID = "retailerId"
    }

    private fun resolveAdminPushType(
        primitive: JsonPrimitive,
        jsonObject: JsonObject
    ): String? {
        // Non-admin pushes get no subtype. For admin pushes, a retailerId key inside DATA picks
        // RETAILER and its absence picks CATEGORY, so an admin TYPE with DATA {} resolves to
        // CATEGORY.
        return if (primitive.asInt != PushType.ADMIN.value) null
            else when (jsonObject.get(PROPERTY_DATA).asJsonObject?.get(PROPERTY_RETAILER_ID)) {
            null -> AdminPushType.CATEGORY.value
            else -> AdminPushType.RETAILER.value
        }
    }

    private fun loadPushExtrasClass(className: String): Class<*> =
        try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            // A class name with no matching class is rethrown as JsonParseException, the error
            // type Gson callers get from a failed decode.
            throw JsonParseException(e.message)
        }

    override fun deserialize(json: JsonElement,
                             typeOfT: Type,
                             context: JsonDeserializationContext): PushExtras {

        val jsonObject = json.asJsonObject
        val type = jsonObject.get(PROPERTY_TYPE) as JsonPrimitive
        val className = pushExtrasClassName(type.asInt, resolveAdminPushType(type, jsonObject))
        return context.deserialize<PushExtras>(
            jsonObject[PROPERTY_DATA], loadPushExtrasClass(className)
        )
    }

    override fun serialize(src: PushExtras,
                           typeOfSrc: Type,
                           context: JsonSerializationContext): JsonElement =
        JsonObject().apply {
            addProperty(PROPERTY_TYPE, src.pushType.value)
            add(PROPERTY_DATA, context.serialize(src))
        }
}
