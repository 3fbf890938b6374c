package com.melmerio.engage

/** Gives the package name that identifies an app of the network (this app, or a known one by name). */
interface AppIdProvider {
    fun getAppId(): String
}
