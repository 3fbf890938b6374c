/*
 * Runs when content has loaded. It compares the length of the receiver's content, with the <html>
 * tags stripped, against the returned string once its &quot; escapes are removed. If the lengths
 * differ, it applies the ad layout's size; if they are equal, it logs an error and triggers the
 * dismiss callback.
 */
package com.melmerio.engage

internal class OnContentLoadedFunction(private val receiver: AdSizeSource) : (String?) -> Unit {
    override fun invoke(result: String?) {
        val callback = receiver.callback
        if (callback == null) return

        // Only the lengths are compared. For example, content "<html>ab</html>" becomes "ab"
        // (length 2), and a result of "ab" also has length 2, so they are equal. If either value
        // is null, the result counts as not equal.
        val lengthIsEqual: Boolean = run {
            val tgc = receiver.content
            if (tgc != null && result != null) {
                val t = tgc.replace("</html>", "").replace("<html>", "")
                var r = result.replace("\"\\\\&quot;".toRegex(), "\\\\\"")
                r = r.replace("\\&quot;".toRegex(), "")
                t.length == r.length
            } else false
        }
        // The callback is read again here, and no action is taken if it is null at this point.
        when (val cb = receiver.callback) {
            null -> {}
            else -> {
                if (!lengthIsEqual) {
                    AdContainerLayout.applySize(cb.adLayout)
                } else {
                    val logger = cb.adLayout.logger
                    logger.logFormatted("Error loading javascript, content is changed")
                    cb.adLayout.listener.onFinishDismissAnimation()
                }
            }
        }
    }
}
