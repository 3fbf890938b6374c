package com.melmerio.engage

/** Orientation of the ad container (see StateHolder). */
enum class Status { UNDEFINED, PORTRAIT, LANDSCAPE }
