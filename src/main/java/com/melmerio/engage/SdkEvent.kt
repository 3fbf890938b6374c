package com.melmerio.engage

/** The user's opt-in state, stored by [OptInManager] under its [value]. */
enum class SdkEvent(@JvmField val value: Int) { OPT_IN(0), OPT_OUT(1) }
