package com.melmerio.engage

/**
 * Kind of push the SDK shows, with the code it travels under in the "sf_push_type" extra: a Localytics service or
 * commercial push, or an Engage proximity campaign; UNKNOWN for any other code.
 */
enum class PushType(val value: Int) { LOCALYTICS_SERVICE(1), LOCALYTICS_COMMERCIAL(2), ALT_PROXIMITY(3), UNKNOWN(-1) }
