/*
 * Gson deserializer that builds a SearchResult subtype chosen by the JSON object's "class_name"
 * field. The name must appear in permittedClasses. It is then prefixed with classPrefix and loaded
 * with Class.forName, and the whole element is passed back to the Gson context for that class. A
 * missing field, an unlisted name or an unloadable class gives null.
 */
package it.evsaria.android.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

public class SearchResultDeserializer implements JsonDeserializer<SearchResult> {

    public static final String classPrefix = "it.evsaria.android.models.";

    public static final List<String> permittedClasses = Arrays.asList("Page", "Offer");

    @Override
    public SearchResult deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();

        if (jsonObject.has("class_name")){
            String className = jsonObject.get("class_name").getAsString();
            int classIndex = permittedClasses.indexOf(className);

            // Matching uses List.indexOf, so it is exact and case-sensitive: "page" gives -1 and
            // falls through to null.
            if (classIndex >= 0) {
                try {
                    return context.deserialize(json, Class.forName(classPrefix +  className));
                } catch (ClassNotFoundException e) {
                    return null;
                }
            }
        }

        return null;
    }
}
