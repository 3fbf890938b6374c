package com.melmerio.engage

/** Holds the loaded ad's web view from the load (LoadCallback) until AdActivity shows and closes it. */
internal class AdEventsTracker {
    var webView: AdWebView? = null
}
