/*
 * Formats a console message as level, text, source and line number, showing a blank source as
 * Unknown.
 */
package com.melmerio.engage

import android.webkit.ConsoleMessage

internal object ConsoleMessageFormatter {

    @JvmStatic
    fun formatConsoleMessage(message: ConsoleMessage): String {
        val sourceId = message.sourceId().ifBlank { "Unknown" }

        return "%s %s %s:%d".format(message.messageLevel(), message.message(), sourceId, message.lineNumber())
    }
}
