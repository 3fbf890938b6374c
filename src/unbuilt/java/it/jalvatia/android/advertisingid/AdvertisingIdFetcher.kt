/*
 * Reads the advertising ID synchronously, returning null if the lookup throws or yields no ID.
 */
package it.jalvatia.android.advertisingid

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdvertisingIdFetcher(private val context: Context) :
    AdvertisingIdSource {
    override fun getAdvertisingId(): String? {
        return kotlin.runCatching {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        }.getOrNull()
    }
}
