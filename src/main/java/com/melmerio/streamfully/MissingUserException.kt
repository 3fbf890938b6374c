package com.melmerio.streamfully

/** Thrown when an event is recorded before the client has a [User]. */
class MissingUserException : IllegalStateException("StreamFully user not set: set the user before sending events")
