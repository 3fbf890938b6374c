/*
 * Collects key/value entries in a map; two requests are equal exactly when their maps hold the
 * same entries.
 */
package com.melretec.networking.service.splunk.requests

class SplunkRequest {
    internal val parameters = mutableMapOf<SplunkKey, String>()

    fun addEntry(key: SplunkKey, value: String?) {
        // A null value is kept as the text "null", so the key still appears; adding an existing
        // key replaces its value.
        parameters[key] = value ?: "null"
    }

    override fun equals(other: Any?): Boolean {
        if (other !is SplunkRequest) {
            return false
        }
        return parameters == other.parameters
    }

    override fun hashCode(): Int {
        return parameters.hashCode()
    }
}
