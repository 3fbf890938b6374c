package com.melmerio.engage

import android.app.Application
import android.os.Build
import java.io.File

/** Name of the process this code runs in (the SDK refuses to run in its background process). */
internal object ProcessNameUtil {
    fun currentProcessName(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName().orEmpty()
        } else {
            runCatching { File("/proc/self/cmdline").readText().trimEnd('\u0000').trim() }.getOrDefault("")
        }
}
