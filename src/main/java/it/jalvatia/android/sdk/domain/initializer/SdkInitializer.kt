package it.jalvatia.android.sdk.domain.initializer

/**
 * Start-up step that gates the third-party SDKs on the stored consent.
 */
interface SdkInitializer {
    fun initialize()
}
