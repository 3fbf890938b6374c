/*
 * Wraps a Glide bitmap load so that bad input and request errors come back as a Result instead of
 * being thrown, and checks whether a context can still be used.
 */
package it.jalvatia.android.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.FutureTarget

object GlideUtils {
    fun loadBitmap(
        url: String?,
        requestManager: RequestManager,
        width: Int = 0,
        height: Int = 0
    ): Result<FutureTarget<Bitmap>> {
        return try {
            // Null or empty URLs are rejected up front; the exception is caught below and returned
            // as a failure.
            if (url.isNullOrEmpty()) {
                throw IllegalArgumentException("The url provided is null or empty!")
            }

            val requestBuilder: RequestBuilder<Bitmap> =
                requestManager.asBitmap().load(url)

            // A size is requested only when both values are positive, so width 300 with the
            // default height 0 still submits at the original size.
            val futureTarget = if (width > 0 && height > 0) {
                requestBuilder.submit(width, height)
            } else {
                requestBuilder.submit()
            }

            Result.success(futureTarget)
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }

    /**
     * @param context - context to check if it is alive
     * @return true if the context is alive, false otherwise
     */
    fun isContextAlive(context: Context?): Boolean {
        if (context == null) return false
        // Only an Activity is checked for finishing or destroyed; any other non-null context
        // counts as alive.
        if (context is Activity) {
            return !context.isDestroyed && !context.isFinishing
        }
        return true
    }
}
