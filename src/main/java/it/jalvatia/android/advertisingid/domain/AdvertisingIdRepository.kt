package it.jalvatia.android.advertisingid.domain

/** Looks the advertising id up and stores it. */
interface AdvertisingIdRepository {

    fun updateAdvertisingId()
}
