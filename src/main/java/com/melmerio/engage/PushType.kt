package com.melmerio.engage

/** Kind of push the SDK shows: a Localytics service or commercial push, or a proximity campaign. */
enum class PushType { LOCALYTICS_SERVICE, LOCALYTICS_COMMERCIAL, ALT_PROXIMITY }
