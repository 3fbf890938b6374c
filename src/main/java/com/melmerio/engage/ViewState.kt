package com.melmerio.engage

import android.content.Context
import java.io.InputStream

/** Serves the bundled mraid.js (assets) when the ad page asks for it. */
class ViewState(private val context: Context) {
    fun createAssetStream(): InputStream = context.assets.open("mraid.js")
}
