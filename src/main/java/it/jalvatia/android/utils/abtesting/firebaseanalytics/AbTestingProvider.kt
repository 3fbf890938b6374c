package it.jalvatia.android.utils.abtesting.firebaseanalytics

/**
 * User properties the A/B tests are targeted on.
 */
interface AbTestingProvider {
    fun updateConsent(hasConsensus: Boolean)
    fun setCountry(storedCountry: String)
    fun setUserId(deviceId: String)
}
