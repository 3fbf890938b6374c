package com.quarador.net

import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException

object ErrorDescriber {

    /**
     * Produces a text description of [e].
     *
     * Recognised special cases:
     * - [UnknownHostException] anywhere in the cause chain — returns its message, or its
     *   string form when it has no message.
     * - [StackOverflowError] — frames after the fifth that repeat the location of the third
     *   frame are removed from its stack trace before printing.
     *
     * Otherwise the printed stack trace is returned; when that is blank, the message, and
     * when that is missing or blank too, the string form.
     *
     * If the throwable is null, the literal string "null" is returned.
     */
    fun describe(e: Throwable?): String {
        if (e == null) return "null"

        // Special case: UnknownHostException — return only its message
        generateSequence(e) { it.cause }
            .firstNotNullOfOrNull { it as? UnknownHostException }
            ?.let { return it.message ?: it.toString() }

        // Special case: StackOverflowError — drop repeated frames in-place
        if (e is StackOverflowError) {
            // The reference is the third frame from the top, compared on class, method, file and
            // line.
            val frame = e.stackTrace[2]
            if (frame != null) {
                // Indices 0-4 always survive, so 1000 identical frames shrink to 5. Assigning
                // stackTrace also alters the throwable the caller holds.
                e.stackTrace = e.stackTrace.filterIndexed { i, f ->
                    i <= 4 ||
                        f.className != frame.className ||
                        f.lineNumber != frame.lineNumber ||
                        f.methodName != frame.methodName ||
                        f.fileName != frame.fileName
                }.toTypedArray()
            }
        }

        // Fall-back: use the JVM stack-trace dump, detached to a plain string
        val detached = StringWriter()
            .also { PrintWriter(it).use { writer -> e.printStackTrace(writer); writer.flush() } }
            .toString()

        return detached.ifBlank { e.message?.takeIf { it.isNotBlank() } ?: e.toString() }
    }
}
