package it.jalvatia.android.utils.image.domain

import android.graphics.Bitmap
import it.jalvatia.android.utils.image.data.CacheType

/**
 * Stores a bitmap under a cache type and name; false when it could not be written.
 */
interface ImageCache {
    fun saveBitmap(type: CacheType, name: String, bitmap: Bitmap): Boolean
}
