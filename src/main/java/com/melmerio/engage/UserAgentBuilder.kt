/*
 * Builds a User-Agent string from the DeviceInfo assigned to info. The string holds the SDK name
 * and version, then an OS and device section, then a bracketed list of key/value entries joined by
 * semicolons, with blank values left out. Any character outside printable ASCII, apart from tab,
 * is removed at the end.
 */
package com.melmerio.engage

import java.io.IOException
import java.util.Locale

class UserAgentBuilder {

    /**
     * Must be assigned before buildUserAgent runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var info: DeviceInfo

    @Throws(IOException::class)
    fun buildUserAgent(): String {
        val di = info
        val appNamePart = formatEntry(di.appName, "DCAN")
        val packageNamePart = formatEntry(di.packageName, "DCPN")
        val appVersionPart = formatEntry(di.appVersion, "DCAV")
        val buildVersionPart = formatEntry(di.buildVersion?.toString(), "DCBV")
        val deviceModelPart = formatEntry(di.deviceModel, "DCDV")
        val systemNamePart = formatEntry("Android", "DCSN")
        val systemVersionPart = formatEntry(di.systemVersion, "DCSV")
        val cpuArchPart = formatEntry(di.cpuArch, "DCCA")
        // The screen entry appears when at least one of density, width or height is set.
        val screenPart = if (di.density != null ||
            di.width != null || di.height != null
        ) {
            String.format(
                Locale.US,
                "DCDM/{density=%.2f,width=%d,height=%d}",
                di.density,
                di.width,
                di.height
            )
        } else null
        val carrierPart = formatEntry(di.carrier, "DCCR")
        val countryCodePart = formatEntry(di.countryCode, "DCCM")
        val languagePart = formatEntry(
            if (di.language == "in_ID") "id_ID" else di.language,
            "DCLN"
        )
        val uniqueIDPart = formatEntry(di.deviceId, "DCID")

        val osVersionFormat = String.format(Locale.US, "(Android OS/%s)", di.systemVersion)

        val androidVersionFormat = di.deviceManufacturer?.let {
            String.format(
                Locale.US,
                "%s",
                it
            )
        } ?: ""
        val deviceNameFormat = di.deviceModel?.let { String.format(Locale.US, "%s", it) } ?: ""

        // listOfNotNull drops the entries that formatEntry returned as null, so a blank value
        // leaves no empty slot between semicolons, as in DCAN/Foo;DCSN/Android.
        val appInfo = listOfNotNull(
            appNamePart,
            packageNamePart,
            appVersionPart,
            buildVersionPart,
            deviceModelPart,
            systemNamePart,
            systemVersionPart,
            cpuArchPart,
            screenPart,
            carrierPart,
            countryCodePart,
            languagePart,
            uniqueIDPart
        ).joinToString(";")

        // A null manufacturer or model becomes an empty string, and trim removes the spaces those
        // leave at the end of the section.
        val originalUserAgent = "${di.sdkName}/${DotUtils.removeDots(
            di.sdkVersion
        )}" +
                " ${"$osVersionFormat $androidVersionFormat $deviceNameFormat".trim()} [$appInfo]"

        // Keep only printable ASCII characters and tabs
        return originalUserAgent.filter { (it.code > 31 || it == '\t') && it.code < 127 }
    }

    /**
     * Returns "key/value", or null when the value is null or blank.
     */
    private fun formatEntry(value: String?, key: String): String? {
        if (value.isNullOrBlank()) return null
        // For example, the value 1.2 with the key DCAV gives DCAV/1.2.
        return String.format(Locale.US, "$key/%s", value)
    }
}
