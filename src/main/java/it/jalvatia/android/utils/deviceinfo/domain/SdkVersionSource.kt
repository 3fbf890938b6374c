package it.jalvatia.android.utils.deviceinfo.domain

/**
 * The app's version as the tracking SDK reports it.
 */
interface SdkVersionSource {
    fun get(): String
}
