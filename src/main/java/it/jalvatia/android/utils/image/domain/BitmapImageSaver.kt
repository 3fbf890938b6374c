/*
 * Writes a bitmap as a JPEG at quality 90 into the file ImageStorage assigns for a cache type and
 * name, and reports an IOException as false.
 */
package it.jalvatia.android.utils.image.domain

import android.graphics.Bitmap
import it.jalvatia.android.utils.image.data.CacheType
import java.io.FileOutputStream
import java.io.IOException

internal class BitmapImageSaver(private val storage: ImageStorage) : ImageCache {

    override fun saveBitmap(type: CacheType, name: String, bitmap: Bitmap): Boolean {
        var fos: FileOutputStream? = null
        return try {
            fos = FileOutputStream(storage.getImageFile(type, name))
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            true
        } catch (e: IOException) {
            false
        } finally {
            // Errors on close are swallowed so they cannot turn a finished write into a failure.
            fos?.let { try { it.close() } catch (e: IOException) { } }
        }
    }
}
