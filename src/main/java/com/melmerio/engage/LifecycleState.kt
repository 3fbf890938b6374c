package com.melmerio.engage

/** Lifecycle of the ad screen as ViewabilityTracker sees it. */
enum class LifecycleState { UNDEFINED, ON_RESUME, ON_PAUSE }
