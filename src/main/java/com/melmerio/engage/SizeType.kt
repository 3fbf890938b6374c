package com.melmerio.engage

/** Which MRAID size property a SizeDescriptor carries. */
enum class SizeType { MAX_SIZE, SIZE, SCREEN_SIZE }
