package com.melmerio.logstreamer.di.implementation

import android.util.Log
import com.melmerio.logstreamer.SFTimber
import com.melmerio.logstreamer.entity.Tree

/**
 * A [Tree] that writes to logcat. Without an explicit tag, each line is tagged with [tag]: the
 * simple name of the class that called the logger.
 */
open class TagTree : Tree() {

    /** The tag used when the call carries no explicit one. */
    open val tag: String
        get() = Throwable().stackTrace
            .firstOrNull { it.className !in LOGGER_CLASSES }
            ?.className
            ?.substringAfterLast('.')
            ?.substringBefore('$')
            ?: DEFAULT_TAG

    override fun getTag(): String? = super.getTag() ?: tag

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // logcat cuts long entries, so the message goes out in chunks of at most MAX_LOG_LENGTH.
        message.chunked(MAX_LOG_LENGTH).forEach { Log.println(priority, tag ?: this.tag, it) }
    }

    private companion object {
        val LOGGER_CLASSES = setOf(
            SFTimber::class.java.name, Tree::class.java.name, TreeOfSouls::class.java.name, TagTree::class.java.name,
        )
        const val DEFAULT_TAG = "SFTimber"
        const val MAX_LOG_LENGTH = 4000
    }
}
