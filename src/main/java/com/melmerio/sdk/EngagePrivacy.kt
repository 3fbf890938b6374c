package com.melmerio.sdk

/** A privacy module the host app switches with Engage.updatePrivacy. */
enum class EngagePrivacy { PROFILING }
