package it.jalvatia.android.cmp.wrapper

/** The stored consent flag of the consent platform. */
interface ConsentStore {

    fun clear()

    fun hasConsent(): Boolean
}
