/*
 * Parses a JSON config string into an NtpClient. It reads `mask` and `markup` from the object
 * under `SearchKeys.keys` when that value is a JSON object, and from the root otherwise. Extra
 * fields come from `JsonExtras.extract`, run over the same object that was chosen.
 */
package com.quarador.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarador.database.NtpClient;
import com.quarador.json.JsonExtras;
import com.quarador.scan.SearchKeys;
import com.quarador.util.LoadState;

public abstract class ConfigParser {
    public static final NtpClient parseConfig(String str) {
        // Malformed JSON fails inside JsonParser, and a top-level value that is not an object
        // makes getAsJsonObject throw IllegalStateException.
        JsonObject root = JsonParser.parseString(str).getAsJsonObject();
        JsonElement jsonElement = root.has(SearchKeys.keys) ? root.get(SearchKeys.keys) : null;
        // A missing key, a JSON null or a non-object value such as a string all fall back to
        // reading from the root.
        if ((jsonElement instanceof JsonNull) || jsonElement == null || !jsonElement.isJsonObject()) {
            jsonElement = null;
        }
        JsonObject nested = jsonElement != null ? jsonElement.getAsJsonObject() : null;
        if (nested != null) {
            JsonElement maskElement = LoadState.optElement(nested, "mask");
            String mask = maskElement != null ? maskElement.getAsString() : null;
            JsonElement markupElement = LoadState.optElement(nested, "markup");
            // A missing `markup` gives null, not false.
            return new NtpClient(mask, markupElement != null ? Boolean.valueOf(markupElement.getAsBoolean()) : null, JsonExtras.extract(nested, NtpClient.KNOWN_KEYS), 0);
        }
        JsonElement maskElement = LoadState.optElement(root, "mask");
        String mask = maskElement != null ? maskElement.getAsString() : null;
        JsonElement markupElement = LoadState.optElement(root, "markup");
        return new NtpClient(mask, markupElement != null ? Boolean.valueOf(markupElement.getAsBoolean()) : null, JsonExtras.extract(root, NtpClient.KNOWN_KEYS), 0);
    }
}
