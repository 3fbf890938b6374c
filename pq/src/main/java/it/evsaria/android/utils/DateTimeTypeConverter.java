/*
 * Gson adapter for Joda DateTime that writes the value as the ISO 8601 string from toString and
 * reads it back by parsing that string. If the DateTime constructor rejects a string, the value
 * goes to Gson's own Date deserialization and the result is wrapped in a DateTime.
 */
package it.evsaria.android.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

import org.joda.time.DateTime;

public class DateTimeTypeConverter implements JsonDeserializer<DateTime>, JsonSerializer<DateTime> {
    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }
    @Override
    public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // For a string it cannot parse, new DateTime(Object) throws IllegalArgumentException, and
        // that selects the fallback below.
        try {
            //normal deserialization
            return new DateTime(json.getAsString());
        }catch (IllegalArgumentException e){
            // Fall back to Gson's Date deserialization
            Date date = context.deserialize(json, Date.class);
            return new DateTime(date);
        }
    }
}
