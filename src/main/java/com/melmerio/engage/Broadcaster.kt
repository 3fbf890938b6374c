package com.melmerio.engage

/** Tells the host app whether Engage initialised (see [InitBroadcaster]). */
interface Broadcaster {
    fun sendInitStatus(status: Boolean)
}
