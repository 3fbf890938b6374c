package com.melmerio.engage

/**
 * [WarningLogAttributes] represents structured data for warning or error logs.
 * It includes tag, message, and background state, and can be converted into
 * a map with short keys.
 */
data class WarningLogAttributes(
    val tag: String?,
    val message: String,
    val isInBackground: Boolean,
    val error: String?,
    val sdkVersion: String = "5.1.0",
) {
    /**
     * Null tag and error become empty strings, so the map always has exactly five non-null
     * entries. For example, isInBackground = true maps to "b" = "true".
     */
    fun toMap(): Map<String, String> {
        return mapOf(
            "t" to (tag ?: ""),
            "m" to message,
            "e" to (error ?: ""),
            "b" to isInBackground.toString(),
            "sdk_v" to sdkVersion,
        )
    }
}
