package com.melretec.networkingcore

import com.melretec.core.Country

/**
 * Gives the base URL the requests of a service start with. It is a setting: the application
 * reads it from its resources, tests point it at a server on this machine.
 */
interface BaseUrlProvider {
    fun getBaseUrl(): String

    /**
     * Path segment naming the API client, put between the base URL and the language by the
     * coroutine services; empty when the base URL already holds it.
     */
    val clientId: String
        get() = ""
}

/** The base URL provider as the Rx services name it; the same thing as a [BaseUrlProvider]. */
typealias ApiBaseUrlProvider = BaseUrlProvider

/** The User-Agent header values sent for a country. */
interface UserAgentProvider {
    fun getUserAgent(country: Country): String

    /** The user agent carrying the country's muid, or null when no valid muid is stored yet. */
    fun getUserAgentIfMuidIsValid(country: Country): String?

    /** The user agent carrying the given client id in place of the muid. */
    fun getUserAgentWithClientID(country: Country, clientId: String): String
}

/** Per-country settings of the newest services: base URL and user agents. */
interface CoreConfig {
    fun baseUrl(country: Country): String = ""

    fun findUserAgent(country: Country): String?

    fun buildUserAgent(country: Country): String

    fun buildUserAgentWithSuffix(country: Country, suffix: String): String
}

/** What the user agent tells about the application. */
interface AppInfo {
    val packageName: String?
    val appVersion: String?
    val buildVersion: Int?
    val installSource: String?

    fun appName(country: Country): String?
}

/** What the user agent tells about the device. */
interface DeviceInfo {
    val osVersion: String?
    val deviceBrand: String?
    val deviceModel: String?
    val carrier: String?
    val density: Float?
    val width: Int?
    val height: Int?
    val deviceManufacturer: String?
    val simCountry: String?
    val locale: String?
    val advertisingId: String?
}

/** Where the log backend is and the user agent to send it. */
interface LogSettings {
    fun getLogUrl(): String

    fun getUserAgent(): String
}

/** The two log ("Splunk") URLs the log service sends its beacons to. */
interface SplunkBaseUrlProvider {
    val loggingBaseUrlBaseUrl: String
    val privacyPolicyBaseUrl: String
}

/** The language path segment of API URLs for the country, e.g. "it_it" for ITA. */
fun Country.getLanguage(): String = language

@JvmName("getLanguageOf")
fun getLanguage(country: Country): String = country.language
