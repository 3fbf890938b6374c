package it.jalvatia.android.utils.deviceinfo.domain

/**
 * The device's preferred ABI.
 */
interface AbiSource {
    fun get(): String
}
