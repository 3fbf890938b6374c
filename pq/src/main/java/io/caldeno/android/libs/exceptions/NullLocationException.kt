package io.caldeno.android.libs.exceptions

/**
 * The device has no cached location fix (FusedLocationProviderClient.lastLocation gave null).
 */
class NullLocationException : Exception("No last known location")
