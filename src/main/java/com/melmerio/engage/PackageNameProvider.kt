package com.melmerio.engage

import android.content.Context

/** [AppIdProvider] of the running app: its own package name. */
class PackageNameProvider(private val context: Context) : AppIdProvider {
    override fun getAppId(): String = context.packageName
}
