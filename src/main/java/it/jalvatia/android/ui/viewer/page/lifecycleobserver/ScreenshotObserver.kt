/*
 * Watches the external images media store and reports new entries whose file path looks like a
 * screenshot to a ScreenshotListener. register attaches it as a ContentObserver only when
 * read-storage permission is granted, and unregister detaches it. Each change callback arrives on
 * the main looper's Handler and queries the changed URI for display name and data path. The path
 * is checked against a case-insensitive pattern, and a path equal to the last one reported is
 * skipped.
 */
package it.jalvatia.android.ui.viewer.page.lifecycleobserver

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import timber.log.Timber
import java.util.regex.Pattern

class ScreenshotObserver(
    private val context: Context,
    private val listener: ScreenshotListener
) : ContentObserver(Handler(context.mainLooper)) {

    /**
     * Stops register from adding the observer twice; unregister clears it whether or not
     * registration happened.
     */
    private var registered = false
    /**
     * Only the most recent reported path is kept, so only an immediate repeat of the same path is
     * suppressed.
     */
    private var lastPath: String? = null

    /**
     * Requires a non-letter on both sides of "screenshot" or "screenshots":
     * "/Pictures/Screenshots/a.png" and "/Screenshot_1.png" match, "MyScreenshots/a.png" does not.
     */
    private val pattern: Pattern =
        Pattern.compile(".*[^a-z]screenshots?[^a-z].*", Pattern.CASE_INSENSITIVE)

    interface ScreenshotListener {
        fun onScreenshot(uri: String, name: String)
    }

    override fun onChange(selfChange: Boolean) {
        // With a null uri the two-argument overload returns at once, so callbacks without a URI
        // are ignored.
        onChange(selfChange, null)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        uri ?: return

        var cursor: Cursor? = null
        try {
            val columns = arrayOf(
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATA
            )

            cursor = context.contentResolver.query(uri, columns, null, null, null)
            cursor?.apply {
                var path: String?
                if (moveToLast()) {
                    val displayNameIndex = getColumnIndex(columns[0])
                    val dataIndex = getColumnIndex(columns[1])
                    val fileName = getString(displayNameIndex)
                    path = getString(dataIndex)
                    // Make sure the same screenshot is not notified many times.
                    if (isScreenshotPath(path) && (path != lastPath)) {
                        notifyScreenshot(fileName, path)
                        lastPath = path
                    }
                }
                close()
            }
        } catch (e: Throwable) {
            // query failures are ignored
        } finally {
            cursor?.close()
        }
    }

    private fun notifyScreenshot(name: String, path: String) {
        // The path is passed as the listener's uri argument and the display name as name.
        listener.onScreenshot(path, name)
    }

    private fun isScreenshotPath(path: String?): Boolean {
        return path != null && pattern.matcher(path).matches()
    }

    fun register() {
        if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Registration is skipped and registered stays false, so a later call retries once
            // permission is granted.
            Timber.w("screenshot observer not registered: missing storage permission!")
            return
        }
        if (registered) {
            return
        }
        registered = true
        // notifyForDescendants is true so changes to individual item URIs under the images
        // collection also trigger onChange.
        context.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this)
    }

    fun unregister() {
        context.contentResolver.unregisterContentObserver(this)
        registered = false
    }

    companion object

}
