/*
 * Stores flyer bitmaps as JPEG files under a subdirectory of the app's internal files directory
 * and exposes them as content URIs through FileProvider. getImageFile is the one place the path is
 * built, from subdir and imageName plus a .jpg suffix, so saveImage and getImageUri always point
 * at the same file.
 */
package it.jalvatia.android.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import it.evsaria.android.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale
import kotlin.jvm.JvmStatic

internal object FlyerImageFiles {
    private fun getImageFile(context: Context, subdir: String, imageName: String): File {
        val imageDirectory = getImageDir(context, subdir)
        // Locale.US keeps the name format fixed, so imageName "p1" becomes "p1.jpg".
        val filename = String.format(Locale.US, "%s.jpg", imageName)
        return File(imageDirectory, filename)
    }

    @JvmStatic
    fun getImageUri(context: Context, subdir: String, imageName: String): Uri {
        val imageFile = getImageFile(context, subdir, imageName)
        // The authority is read from a string resource; FileProvider rejects files outside its
        // configured paths. The file does not have to exist yet.
        return FileProvider.getUriForFile(
            context,
            context.getString(R.string.file_provider_authorities),
            imageFile
        )
    }

    private fun getImageDir(context: Context, subdir: String): File {
        val dir = File(context.filesDir, subdir)
        // mkdirs also creates missing parent directories and returns false when the directory
        // already exists.
        if (dir.mkdirs()) {
            "resource images dir created (${dir.absolutePath})"
        }
        return dir
    }

    @JvmStatic
    fun saveImage(context: Context, subdir: String, imageName: String, image: Bitmap): Boolean {
        var fos: FileOutputStream? = null

        return try {
            fos = FileOutputStream(getImageFile(context, subdir, imageName))
            // Quality 90 is on the 0 to 100 JPEG scale. True is returned whenever no IOException
            // occurs, regardless of compress's own return value.
            image.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            true
        } catch (e: IOException) {
            false
        } finally {
            // errors while closing are ignored
            try {
                fos?.close()
            } catch (e: IOException) {
            }
        }
    }
}
