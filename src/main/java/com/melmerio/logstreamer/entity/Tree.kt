package com.melmerio.logstreamer.entity

import android.util.Log
import java.io.PrintWriter
import java.io.StringWriter

abstract class Tree {

    /** Log a verbose message with optional format args. */
    open fun v(message: String, vararg args: Any?) {
        logFormatted(Log.VERBOSE, null, message, *args)
    }

    /** Log a debug message with optional format args. */
    open fun d(message: String, vararg args: Any?) {
        logFormatted(Log.DEBUG, null, message, *args)
    }

    /** Log an info message with optional format args. */
    open fun i(message: String, vararg args: Any?) {
        logFormatted(Log.INFO, null, message, *args)
    }

    /** Log a warning message with optional format args. */
    open fun w(message: String, vararg args: Any?) {
        logFormatted(Log.WARN, null, message, *args)
    }

    /** Log an error message with optional format args. */
    open fun e(message: String, vararg args: Any?) {
        logFormatted(Log.ERROR, null, message, *args)
    }

    /** Log an assert message with optional format args. */
    open fun wtf(message: String, vararg args: Any?) {
        logFormatted(Log.ASSERT, null, message, *args)
    }

    /** Log at `priority` a message with optional format args. */
    open fun log(priority: Int, message: String, vararg args: Any?) {
        logFormatted(priority, null, message, *args)
    }

    /**
     * Common path for every public overload; emits at most one call to the abstract log per
     * invocation.
     */
    private fun logFormatted(
        priority: Int,
        t: Throwable?,
        message: String?,
        vararg args: Any?
    ) {
        var formattedMessage = message

        // Read first because getTag consumes the explicit tag even when this call is later
        // dropped.
        val tag = getTag()

        // Normalize emptiness
        if (formattedMessage?.isEmpty() == true) {
            formattedMessage = null
        }

        // No message? Fallback to throwable. Still no message? Just skip it.
        if (formattedMessage == null) {
            // Without a message or a throwable there is nothing to write, so the call is dropped.
            t ?: return  // Swallow message if it's null and there's no throwable.
            formattedMessage =
                runCatching { t.stackTraceString() }.getOrElse { "Unable to get stack trace from throwable" }
        } else {
            // Formatting runs only when args are given, so a lone message containing '%' is passed
            // through unchanged.
            if (args.isNotEmpty()) {
                try {
                    // On a bad pattern or mismatched args the raw message is kept instead of
                    // throwing.
                    formattedMessage = String.format(formattedMessage, *args)
                } catch (e: Exception) {
                    // Failed to format message, use message as is
                }
            }
            if (t != null) {
                // Example: message "boom" plus an exception yields "boom", a newline, then the
                // full stack trace.
                formattedMessage += "\n" + t.stackTraceString()
            }
        }

        log(priority, tag, formattedMessage, t)
    }

    /**
     * Log a verbose exception.
     */
    open fun v(t: Throwable) {
        logFormatted(Log.VERBOSE, t, null)
    }

    /**
     * Log a verbose exception and a message with optional format args.
     */
    open fun v(t: Throwable, message: String, vararg args: Any?) {
        logFormatted(Log.VERBOSE, t, message, *args)
    }

    /**
     * Log a debug exception.
     */
    open fun d(t: Throwable) {
        logFormatted(Log.DEBUG, t, null)
    }

    /**
     * Log a debug exception and a message with optional format args.
     */
    open fun d(t: Throwable, message: String, vararg args: Any?) {
        logFormatted(Log.DEBUG, t, message, *args)
    }

    /**
     * Log an info exception.
     */
    open fun i(t: Throwable) {
        logFormatted(Log.INFO, t, null)
    }

    /**
     * Log an info exception and a message with optional format args.
     */
    open fun i(t: Throwable, message: String, vararg args: Any?) {
        logFormatted(Log.INFO, t, message, *args)
    }

    /**
     * Log a warning exception.
     */
    open fun w(t: Throwable) {
        logFormatted(Log.WARN, t, null)
    }

    /**
     * Log a warning exception and a message with optional format args.
     */
    open fun w(t: Throwable, message: String, vararg args: Any?) {
        logFormatted(Log.WARN, t, message, *args)
    }

    /**
     * Log an error exception.
     */
    open fun e(t: Throwable) {
        logFormatted(Log.ERROR, t, null)
    }

    /**
     * Log an error exception and a message with optional format args.
     */
    open fun e(t: Throwable, message: String, vararg args: Any?) {
        logFormatted(Log.ERROR, t, message, *args)
    }

    /**
     * Log an assert exception.
     */
    open fun wtf(t: Throwable) {
        logFormatted(Log.ASSERT, t, null)
    }

    /**
     * Log an assert exception and a message with optional format args.
     */
    open fun wtf(t: Throwable, message: String, vararg args: Any?) {
        logFormatted(Log.ASSERT, t, message, *args)
    }

    /**
     * Log at `priority` an exception.
     */
    open fun log(priority: Int, t: Throwable) {
        logFormatted(priority, t, null)
    }

    /**
     * Log at `priority` an exception and a message with optional format args.
     */
    open fun log(priority: Int, t: Throwable, message: String, vararg args: Any?) {
        logFormatted(priority, t, message, *args)
    }

    /**
     * Write a log message to its destination. Called for all level-specific methods by default.
     *
     * @param priority Log level. See [Log] for constants.
     * @param tag Explicit or inferred tag. May be `null`.
     * @param message Formatted log message.
     * @param t Accompanying exceptions. May be `null`.
     */
    protected abstract fun log(priority: Int, tag: String?, message: String, t: Throwable?)

    /**
     * Per-thread tag, so a tag set on one thread never labels another thread's messages.
     */
    internal val explicitTag = ThreadLocal<String>()

    /**
     * Returns the explicit tag at most once: it is cleared after reading, so it applies to a
     * single log call.
     */
    internal open fun getTag(): String? {
        val tag = explicitTag.get()
        if (tag != null) {
            explicitTag.remove()
        }
        return tag
    }

    companion object {

        /**
         * Returns an empty string if printing the stack trace fails, rather than propagating the
         * error.
         */
        private fun Throwable.stackTraceString(): String {
            var result = ""
            try {
                // 256 is only the initial buffer size; the writer grows as needed.
                val sw = StringWriter(256)
                val pw = PrintWriter(sw, false)
                // Print stack trace to the PrintWriter
                printStackTrace(pw)
                pw.flush()
                result = sw.toString()
            } catch (ignored: Exception) {
                // ignored
            }
            return result
        }
    }
}
