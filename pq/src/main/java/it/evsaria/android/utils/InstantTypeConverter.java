/*
 * Gson adapter that stores a Joda Instant as a JSON number of epoch milliseconds and rebuilds it
 * from that number. Unlike DateTimeTypeConverter it has no string fallback, so a non-numeric value
 * makes getAsLong throw.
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

import org.joda.time.Instant;

public class InstantTypeConverter implements JsonDeserializer<Instant>, JsonSerializer<Instant> {

    @Override
    public Instant deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Example: the number 1000 becomes the instant one second after the epoch.
        long millis = json.getAsLong();

        return new Instant(millis);
    }

    @Override
    public JsonElement serialize(Instant src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.getMillis());
    }
}
