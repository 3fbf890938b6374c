package com.melmerio.engage

/** The location permission the user gave: always (background), while in use, never; UNKNOWN for a value the server sent that is none of these. */
enum class BackgroundLocationPermission { UNKNOWN, NEVER, WHEN_IN_USE, ALWAYS }

/** Location accuracy the user allowed. */
enum class AccuracyPermission { FULL, REDUCED }
