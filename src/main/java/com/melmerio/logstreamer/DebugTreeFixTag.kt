/*
 * A DebugTree whose tag is always the constructor's fixedTag.
 */
package com.melmerio.logstreamer

import com.melmerio.logstreamer.di.implementation.DebugTree

class DebugTreeFixTag(val fixedTag: String) : DebugTree() {
    override val tag: String
        get() = fixedTag
}
