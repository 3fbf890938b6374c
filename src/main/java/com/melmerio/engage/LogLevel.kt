package com.melmerio.engage

/** Level of an SDK log line; [TimberLogger] maps each to the SFTimber call of that level. */
enum class LogLevel { DEBUG, ERROR, WARN, INFO, VERBOSE }
