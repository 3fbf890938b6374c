/*
 * Describes one SDK method call and flattens it into a string map with short keys. A null
 * parameters map is encoded as "{}", and HTML escaping is off so characters such as < and = stay
 * literal before the JSON is Base64-encoded on one line.
 */
package com.melmerio.engage

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.GsonBuilder

data class MethodInvocationsAttributes(
    val methodName: String,
    val isInBackground: Boolean,
    val parameters: Map<String, Any?>?,
    val sdkVersion: String = "5.1.0",
) {
    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()

    fun toMap(): Map<String, String?> {
        return mapOf(
            "n" to methodName,
            "sdk_v" to sdkVersion,
            "pts" to Base64.encodeToString(gson.toJson(parameters ?: mapOf<String, Any?>()).toByteArray(), Base64.NO_WRAP).trim(),
            "b" to isInBackground.toString()
        )
    }
}
