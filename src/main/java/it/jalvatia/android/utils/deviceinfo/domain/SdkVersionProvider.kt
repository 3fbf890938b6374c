/*
 * Returns a fixed version string with its dots removed, so "9.17.1" yields "9171".
 */
package it.jalvatia.android.utils.deviceinfo.domain

internal class SdkVersionProvider : SdkVersionSource {
    override fun get(): String {
        return Regex("\\.").replace("9.17.1", "")
    }
}
