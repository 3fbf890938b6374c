package com.melmerio.sdk.exception

/** Thrown when an Engage call needs the SDK (or Localytics inside it) and it is not initialized yet. */
class NotInitializedException @JvmOverloads constructor(message: String? = null) : RuntimeException(message)
