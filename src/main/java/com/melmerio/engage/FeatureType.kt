package com.melmerio.engage

/** MRAID `supports()` features, by their MRAID names. */
enum class FeatureType(val title: String) {
    TEL("tel"),
    SMS("sms"),
    STORE_PICTURE("storePicture"),
    CALENDAR("calendar"),
    VIDEO("inlineVideo"),
    VIEWABLE_PERCENTAGE("viewablePercentage"),
}
