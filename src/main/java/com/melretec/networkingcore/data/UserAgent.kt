/*
 * Assembles a User-Agent string from app, device and install details. Callers fill a
 * UserAgentBuilder through chained setters, and then build() hands the builder to a private
 * UserAgent, which reads its fields. The result is "appName/appVersion (Android OS/os) model
 * brand" followed by labelled "LABEL/value;" parts inside square brackets. Any characters outside
 * printable ASCII, other than tabs, are removed from the final text.
 */
package com.melretec.networkingcore.data

import java.util.Locale

internal class UserAgent() {

    /**
     * Each setter returns the same builder so calls can be chained, and fields can only be changed
     * through these setters. Nothing is checked at build time, so the order of the calls does not
     * matter.
     */
    class UserAgentBuilder {

        var osVersion: String? = null
            private set

        var appName: String? = null
            private set

        var packageName: String? = null
            private set

        var deviceModel: String? = null
            private set

        var appVersion: String? = null
            private set
        var buildVersion: Int? = null
            private set
        var installSource: String? = null
            private set

        var deviceBrand: String? = null
            private set

        var sdkVersion: String? = null
            private set

        val sdkName: String = "Android"

        var carrier: String? = null
            private set
        var density: Float? = null
            private set
        var width: Int? = null
            private set
        var height: Int? = null
            private set
        /**
         * These four fields start as "" rather than null. formatPart drops blank values, so if a
         * field is never set, its part is left out of the header, whereas an unset nullable field
         * is written as "null".
         */
        var deviceManufacturer: String = ""
            private set
        var simCountry: String = ""
            private set
        var locale: String = ""
            private set
        var installationId: String = ""
            private set

        fun setInstallSource(installSource: String?): UserAgentBuilder {
            this.installSource = installSource
            return this
        }

        fun setLocale(locale: String?): UserAgentBuilder {
            // A null or blank locale keeps the earlier value. "in_ID" is stored as "id_ID", so
            // setLocale("in_ID") results in "DCLN/id_ID;".
            if (!locale.isNullOrBlank()) {
                if (locale != "in_ID")
                    this.locale = locale
                else
                    this.locale = "id_ID"
            }
            return this
        }

        fun setDeviceBrand(deviceBrand: String?): UserAgentBuilder {
            this.deviceBrand = deviceBrand
            return this
        }

        fun setSdkVersion(sdkVersion: String?): UserAgentBuilder {
            this.sdkVersion = sdkVersion
            return this
        }

        fun setPackageName(packageName: String?): UserAgentBuilder {
            this.packageName = packageName
            return this
        }

        fun setInstallationId(installationId: String?): UserAgentBuilder {
            // Ignores null and blank ids, so a later call with an empty id does not erase an id
            // that was set earlier.
            if (!installationId.isNullOrBlank())
                this.installationId = installationId
            return this
        }

        fun setOsVersion(osVersion: String?): UserAgentBuilder {
            this.osVersion = osVersion
            return this
        }

        fun setAppName(appName: String?): UserAgentBuilder {
            this.appName = appName
            return this
        }

        fun setAppVersion(appVersion: String?): UserAgentBuilder {
            this.appVersion = appVersion
            return this
        }

        fun build(): String {
            return UserAgent(this).buildUserAgent()
        }

        fun setBuildVersion(buildVersion: Int?): UserAgentBuilder {
            this.buildVersion = buildVersion
            return this
        }

        fun setDeviceManufacturer(deviceManufacturer: String?): UserAgentBuilder {
            // Besides null and blank values, this also rejects the literal text "null", which
            // keeps "DCCR/null;" out of the header.
            if (!deviceManufacturer.isNullOrBlank() && deviceManufacturer != "null")
                this.deviceManufacturer = deviceManufacturer
            return this
        }

        fun setSimCountry(simCountry: String?): UserAgentBuilder {
            if (!simCountry.isNullOrBlank()) {
                this.simCountry = simCountry
            }
            return this
        }

        fun setCarrier(carrier: String?): UserAgentBuilder {
            this.carrier = carrier
            return this
        }

        fun setDeviceModel(deviceModel: String?): UserAgentBuilder {
            this.deviceModel = deviceModel
            return this
        }

        fun setDensity(density: Float?): UserAgentBuilder {
            this.density = density
            return this
        }

        fun setHeight(height: Int?): UserAgentBuilder {
            this.height = height
            return this
        }

        fun setWidth(width: Int?): UserAgentBuilder {
            this.width = width
            return this
        }

    }

    /**
     * Set only by the private constructor that build() uses; every field read below goes through
     * it.
     */
    private var builder: UserAgentBuilder? = null

    private constructor(builder: UserAgentBuilder) : this() {
        this.builder = builder
    }

    /**
     * Each part is built separately and then joined in the fixed order of the return expression
     * below.
     */
    private fun buildUserAgent(): String {
        val dcan = formatPart(builder?.appName, "DCAN")

        val dcpn = formatPart(builder?.packageName, "DCPN")

        val dcav = formatPart(builder?.appVersion, "DCAV")

        // toString() on a null Int gives "null", so an unset build version is written as
        // "DCBV/null;", and 42 is written as "DCBV/42;".
        val dcbv = formatPart(builder?.buildVersion.toString(), "DCBV")

        val dcis = formatPart(builder?.installSource, "DCIS")

        val dcdb = formatPart(builder?.deviceBrand, "DCDV")

        val dcsn = formatPart(builder?.sdkName, "DCSN")

        val dcsv = formatPart(builder?.sdkVersion, "DCSV")

        val dcca = formatPart(builder?.carrier, "DCCA")

        // Locale.US keeps the decimal point a dot whatever the device locale is. For example,
        // density 3.0, width 1080 and height 2340 give
        // "DCDM/{density=3.00,width=1080,height=2340};", and a null argument is printed as "null".
        val dcdm =
            String.format(
                Locale.US,
                "DCDM/{density=%.2f,width=%d,height=%d};",
                builder?.density,
                builder?.width,
                builder?.height
            )

        val dccr = formatPart(builder?.deviceManufacturer, "DCCR")

        val dccm = formatPart(builder?.simCountry, "DCCM")

        // Applies the "in_ID" to "id_ID" mapping once more on the stored value before it is
        // formatted.
        val dcln = formatPart(builder?.locale.normalizeLocale(), "DCLN")

        val dcid = formatPart(builder?.installationId, "DCID")

        val osVersionString = String.format(
            Locale.US,
            "(Android OS/%s)",
            builder?.osVersion
        )

        val deviceModelString = String.format(
            Locale.US,
            "%s",
            builder?.deviceModel
        )

        val deviceBrandString = String.format(
            Locale.US,
            "%s",
            builder?.deviceBrand
        )

        // For example, with appName "Shop", appVersion "1.2", osVersion "14", model "M1" and brand
        // "B", the result starts "Shop/1.2 (Android OS/14) M1 B [DCAN/Shop;" and ends with "]".
        // stripControlChars runs on the whole joined string.
        return ("${builder?.appName}/${builder?.appVersion} $osVersionString $deviceModelString $deviceBrandString [" +
                dcan +
                dcpn +
                dcav +
                dcbv +
                dcis +
                dcdb +
                dcsn +
                dcsv +
                dcca +
                dcdm +
                dccr +
                dccm +
                dcln +
                dcid +
                "]").stripControlChars()
    }

    private fun String?.normalizeLocale(): String? {
        if (this == "in_ID") return "id_ID"
        return this
    }

    // Only a blank value is left out; a null value is written as "null".
    private fun formatPart(value: String?, label: String): String {
        // For example, ("Shop", "DCAN") gives "DCAN/Shop;", while ("  ", "DCAN") gives "" and the
        // part disappears from the header.
        if (value != null && value.isBlank()) {
            return ""
        }
        return String.format(
            Locale.US,
            "$label/%s;",
            value
        )
    }

    // Keeps printable ASCII characters and tabs.
    private fun String.stripControlChars(): String =
        filter { it > 0x1F.toChar() || it == '\t' }.filter { it < 0x7F.toChar() }
}
