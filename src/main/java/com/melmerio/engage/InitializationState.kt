package com.melmerio.engage

/** Lifecycle of Localytics inside the SDK (see [InitStateHolder]). */
enum class InitializationState { NOT_INITIALIZED, INITIALIZING, INITIALIZED, DISABLED }
