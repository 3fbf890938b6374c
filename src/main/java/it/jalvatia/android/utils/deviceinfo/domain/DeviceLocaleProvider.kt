/*
 * Supplies the device's locale from the resource configuration. The isAndroid5OrAbove flag picks
 * between the locale list and the single legacy locale. When the configuration is missing, or the
 * list is empty, it falls back to the locale of countryFactory's current country.
 */
package it.jalvatia.android.utils.deviceinfo.domain

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import com.melretec.common.utils.isAndroid5OrAbove
import com.melretec.location.country.factory.CountryRegistry
import java.util.Locale

internal class DeviceLocaleProvider(private val context: Context, private val countryFactory: CountryRegistry) :
    DeviceInfo {
    @TargetApi(Build.VERSION_CODES.N)
    private fun getLocaleFromList(): Locale {
        val list = context.resources?.configuration?.locales ?: return countryFactory.getCurrentCountry().locale
        if (list.isEmpty) {
            return countryFactory.getCurrentCountry().locale
        }
        // The first entry is the user's top-priority locale.
        return list[0]
    }

    private fun getLegacyLocale(): Locale {
        val configuration = context.resources?.configuration
        return configuration?.locale ?: countryFactory.getCurrentCountry().locale
    }

    override fun get(): Locale? {
        return if (isAndroid5OrAbove) getLocaleFromList() else getLegacyLocale()
    }

}
