package com.melmerio.engage

/** Which MRAID position property a PositionDescriptor carries. */
enum class PositionType { DEFAULT_POSITION, CURRENT_POSITION }
