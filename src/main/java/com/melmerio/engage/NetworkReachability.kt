package com.melmerio.engage

/** How the device reaches the network; AdFormRequestFactory maps the position to the request's connection type. */
internal enum class NetworkReachability {
    NotReachable,
    ReachableViaWiFiNetwork,
    ReachableViaMobile3G,
    ReachableViaOtherConnection,
}
