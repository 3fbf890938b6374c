package com.melmerio.engage

/** MRAID forceOrientation; ActionHandler maps the position (UNKNOWN/NONE follow the current one). */
enum class ScreenOrientation { UNKNOWN, NONE, LANDSCAPE, PORTRAIT }
