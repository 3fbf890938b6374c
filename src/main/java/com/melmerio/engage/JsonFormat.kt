package com.melmerio.engage

/** Output format of JsonBuilder. */
enum class JsonFormat { JSON }
