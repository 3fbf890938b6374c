package com.melmerio.engage

/** A request is running. */
internal object Loading : ErrorBase()
