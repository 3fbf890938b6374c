/*
 * Reads an Android raw resource byte by byte into a buffer and returns it as a String decoded with
 * the platform default charset.
 */
package it.jalvatia.android.data.local

import android.content.Context
import androidx.annotation.RawRes
import java.io.ByteArrayOutputStream
import java.io.IOException

object ResourceReader {

    @JvmStatic
    fun readRawResource(context: Context, @RawRes resource: Int): String {
        val inputStream = context.resources.openRawResource(resource)
        val bos = ByteArrayOutputStream()
        try {
            // read returns -1 at end of stream, which ends the loop.
            var i = inputStream.read()
            while (i != -1) {
                bos.write(i)
                i = inputStream.read()
            }
            inputStream.close()
        } catch (e: IOException) {
        }
        // After an IOException, only the bytes read before the failure are returned.
        return bos.toString()
    }

}
