package com.melmerio.engage

/** MRAID state of the ad; UNDEFINED means no forced state. */
enum class AdState { UNDEFINED, LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN }
