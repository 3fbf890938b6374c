/*
 * A StreamerTree whose tag getter always returns the given fixedTag.
 */
package com.melmerio.logstreamer

import android.content.Context

import com.melmerio.logstreamer.di.implementation.StreamerTree

class StreamerTreeFixTag(context: Context, private val fixedTag: String) : StreamerTree(context) {
    override val tag: String
        get() = fixedTag
}
