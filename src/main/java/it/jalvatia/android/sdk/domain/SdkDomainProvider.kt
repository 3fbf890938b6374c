package it.jalvatia.android.sdk.domain

/**
 * Start-up step that gives a secondary process its own WebView data directory.
 */
interface SdkDomainProvider {
    fun configureWebViewDirectorySuffix()
}
