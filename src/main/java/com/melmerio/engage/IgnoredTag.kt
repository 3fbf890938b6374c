package com.melmerio.engage

/** Log tags [RemoteLogTree] never forwards: the network logs of the Engage API and of StreamFully itself. */
enum class IgnoredTag(val value: String) {
    ENGAGE_NETWORK("Network/Engage"),
    STREAMFULLY_NETWORK("Network/StreamFully"),
}
