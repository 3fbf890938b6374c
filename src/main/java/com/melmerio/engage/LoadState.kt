package com.melmerio.engage

/** Transition of an AnimatedViewSwitcher. */
enum class LoadState { NO_ANIMATION, SLIDE, FADE }
