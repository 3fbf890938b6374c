/*
 * Sends each log call as an explicit broadcast to a fixed receiver package, with priority, tag,
 * sender process name and message serialized as JSON. The process name and whether the receiver
 * package is installed are both resolved once, at construction. If the package was absent then,
 * log does nothing for the life of this tree, even if the package is installed later.
 */
package com.melmerio.logstreamer.di.implementation

import android.annotation.SuppressLint
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build

import com.melmerio.logstreamer.entity.Field

import java.lang.reflect.InvocationTargetException

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

open class StreamerTree(context: Context) : DebugTree() {

    /**
     * Keeps the application context rather than the caller's, so a short-lived context passed in
     * is not retained.
     */
    private val context = context.applicationContext

    /**
     * Any exception from the lookup falls back to the package name.
     */
    private val processName: String = runCatching {
        currentProcessName()
    }.getOrElse {
        this.context.packageName
    }

    private val demoAppInstalled = try {
        context.packageManager.getPackageInfo(RECEIVER, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!demoAppInstalled) return

        // A null tag becomes the text "null" through toString(); the throwable t is not
        // serialized.
        val serializedField = Json.encodeToString(
            Field(
                priority = priority,
                tag = tag.toString(),
                sender = processName,
                message = message
            )
        )
        val intent = Intent().apply {
            this.action = NEW_LOG_ACTION
            putExtra("version", 1)
            putExtra("serializedLog", serializedField)
            // Lets the broadcast reach the receiver even while its app is in the stopped state.
            this.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            // An explicit component sends the broadcast only to this receiver class in the
            // RECEIVER package.
            this.component = ComponentName(RECEIVER, "$RECEIVER.LogBroadcastReceiver")
        }

        this.context.sendBroadcast(intent)
    }

    companion object {
        @Deprecated(message = "")
        const val RECEIVER = "com.melmerio.logstreammerdemo"
        private const val NEW_LOG_ACTION = "$RECEIVER.NewLog"

        @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
        private fun currentProcessName(): String {
            // On API 28 and later the public Application.getProcessName() is used.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName()
            } else try {
                // Before API 28 the process name is only reachable through ActivityThread via reflection
                @SuppressLint("PrivateApi") val activityThread =
                    Class.forName("android.app.ActivityThread")

                @SuppressLint("DiscouragedPrivateApi") val getProcessName =
                    activityThread.getDeclaredMethod("currentProcessName")
                getProcessName.invoke(null) as String
            } catch (e: ClassNotFoundException) {
                // Each reflection failure is rethrown as RuntimeException, which runCatching in
                // the processName initializer turns into the package-name fallback.
                throw RuntimeException(e)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException(e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException(e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e)
            }
        }
    }
}
