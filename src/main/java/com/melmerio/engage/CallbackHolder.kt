package com.melmerio.engage

/** The load callback of the web view built last, read by its AdWebViewClient. */
class CallbackHolder(var loadCallback: LoadCallback2?)
