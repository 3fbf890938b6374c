package com.melmerio.engage

/** MRAID placement type. */
enum class PlacementType { UNKNOWN, INLINE, INTERSTITIAL, VIDEO }
