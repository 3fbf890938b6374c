package com.melmerio.engage

/** MRAID commands the ad sends as `mraid://<code>?<params>` (see DeepLinkHandler, CommandFactory). */
enum class CommandType(val code: String) {
    OPEN_URL("open"),
    CLOSE("close"),
    CUSTOM_CLOSE("useCustomClose"),
    ORIENTATION_PROPERTIES("setOrientationProperties"),
    UNSPECIFIED(""),
}
