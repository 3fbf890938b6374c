/*
 * Gives WebView a separate data directory suffix in each secondary process of the app. The main
 * process keeps the default directory. Nothing is set below Android 9, where the API is
 * unavailable.
 */
package it.jalvatia.android.sdk.domain

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.webkit.WebView
import com.melretec.common.utils.isAndroid9OrAbove

class WebViewDirectoryConfigurator(
    private val context: Context
) : SdkDomainProvider {

    private fun getCurrentProcessName() : String? {
        // Any failure during the lookup yields null, and configureWebViewDirectorySuffix then
        // skips the setup.
        return try {
            (context
                .getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
                ?.runningAppProcesses?.find { it.pid == Process.myPid() }?.processName
        } catch (_: Exception) {
            null
        }
    }

    override fun configureWebViewDirectorySuffix() {
        if (isAndroid9OrAbove.not()) return

        val processName = getCurrentProcessName() ?: return

        if (context.packageName == processName) return

        // This must run before any WebView is created in the process, because the platform rejects
        // the call once WebView has been initialized.
        WebView.setDataDirectorySuffix(processName)
    }
}
