package com.melmerio.engage

/** Date patterns of tracking-layer attributes. */
enum class DateFormatPattern(val pattern: String) { DATE_WITH_HOUR("yyyy-MM-dd HH:mm:ss") }
