/*
 * Wraps an ads LoadAdError in an exception quoting its message.
 */
package com.melmerio.programmatic.data

import com.google.android.gms.ads.LoadAdError

class AdLoadException(private val loadAdError: LoadAdError) :
    Exception("Ad failed to load: ${loadAdError.message}")
