package com.melmerio.engage

/** What the advertising id lookup found: a valid id ([ValidAdvertisingId]) or none ([AdvertisingIdUnavailable]). */
sealed class AdvertisingIdState

/** No usable advertising id; [error] is the raw id that was refused, if any. */
data class AdvertisingIdUnavailable(val error: String?) : AdvertisingIdState()
