/*
 * Maps a cache type and name to a JPEG file under the app's private files directory, in a folder
 * named by the type that is created on every lookup.
 */
package it.jalvatia.android.utils.image.domain

import android.content.Context
import it.jalvatia.android.utils.image.data.CacheType
import java.io.File
import java.util.Locale

internal class ImageFileProvider(private val context: Context) : ImageStorage {

    companion object

    private fun createDataDir(context: Context, type: CacheType): File {
        val dir = File(context.filesDir, type.name)
        // Creates the directory when it does not exist yet.
        dir.mkdirs()
        return dir
    }

    override fun getImageFile(type: CacheType, name: String): File {
        // Locale.US fixes the formatting, so name x under Memory becomes memo_images/x.jpg inside
        // filesDir.
        return File(
            createDataDir(context, type),
            String.format(Locale.US, "%s.jpg", name)
        )
    }
}
