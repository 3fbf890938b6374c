package com.melmerio.engage

/** No load has run, or the last ad was shown: the next load makes a request. */
internal object Idle : ErrorBase()
