/*
 * Checks the full User-Agent string built from app info, device info and a per-country
 * installation id. The string starts with "appName/version (Android OS/osVersion) model brand" and
 * is followed by a bracketed list of "TAG/value;" parts. A run with a country and a run without
 * one show which parts depend on the country.
 */
package com.melretec.networkingcore

import com.melretec.core.Country
import com.melretec.networkingcore.userInfo.UserInfoProvider
import com.melretec.networkingcore.useragent.UserInfoUserAgent
import org.junit.Assert.assertEquals
import org.junit.Test

/** The User-Agent the API calls carry: app, OS and device, then the tagged parts. */
class UserAgentTest {

    /**
     * Fields map one to one onto tags: appName to DCAN, packageName to DCPN, appVersion to DCAV,
     * buildVersion to DCBV, installSource to DCIS.
     */
    private val app = object : AppInfo {
        override val packageName = "it.jalvatia.android"
        override val appVersion = "9.17.1"
        override val buildVersion = 9170101
        override val installSource = "com.android.vending"
        // Uppercasing gives "Flyers IT" for Country.ITA, which appears both as the leading product
        // name and in DCAN.
        override fun appName(country: Country) = "Flyers ${country.countryCode.uppercase()}"
    }

    /**
     * Only locale and carrier vary between the two cases, since those are the inputs the builder
     * rewrites (DCLN and DCCA).
     */
    private fun device(locale: String, carrier: String) = object : DeviceInfo {
        override val osVersion = "15"
        override val deviceBrand = "google"
        override val deviceModel = "Pixel 8"
        override val carrier = carrier
        override val density = 2.75f
        override val width = 1080
        override val height = 2400
        override val deviceManufacturer = "Google"
        override val simCountry = "it"
        override val locale = locale
        override val advertisingId: String? = null
    }

    private val muids = object : UserInfoProvider {
        // The id exists only for ITA, so DCID/m-9; appears in the first case and the DCID part is
        // left out entirely when the country is null.
        override fun getMuid(country: Country) = if (country == Country.ITA) "m-9" else null
    }

    @Test
    fun userAgentOfACountryAndWithoutOne() {
        // DCDM renders density, width and height as {density=2.75,width=1080,height=2400}; DCCR is
        // the manufacturer and DCCM the SIM country.
        assertEquals(
            "Flyers IT/9.17.1 (Android OS/15) Pixel 8 google [DCAN/Flyers IT;DCPN/it.jalvatia.android;DCAV/9.17.1;" +
                "DCBV/9170101;DCIS/com.android.vending;DCDV/google;DCSN/Android;DCSV/15;DCCA/Vodafone;" +
                "DCDM/{density=2.75,width=1080,height=2400};DCCR/Google;DCCM/it;DCLN/it_IT;DCID/m-9;]",
            UserInfoUserAgent(app, device("it_IT", "Vodafone"), muids).buildUserAgent(Country.ITA)
        )
        // No country: no app name and no installation id; in_ID is sent as id_ID and non-ASCII is dropped.
        assertEquals(
            "null/9.17.1 (Android OS/15) Pixel 8 google [DCAN/null;DCPN/it.jalvatia.android;DCAV/9.17.1;" +
                "DCBV/9170101;DCIS/com.android.vending;DCDV/google;DCSN/Android;DCSV/15;DCCA/Caf;" +
                "DCDM/{density=2.75,width=1080,height=2400};DCCR/Google;DCCM/it;DCLN/id_ID;]",
            UserInfoUserAgent(app, device("in_ID", "Café"), muids).buildUserAgent(null)
        )
    }
}
