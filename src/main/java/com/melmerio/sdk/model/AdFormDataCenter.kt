package com.melmerio.sdk.model

/**
 * AdForm ad server data centers (see DataCenterResolver). The base URL is a setting: the system
 * property `engage.adform.endpoint`, when set, replaces it for every data center.
 */
enum class AdFormDataCenter(private val defaultBaseUrl: String) {
    STANDARD("https://adx.example/"),
    AMERICA("https://us.adx.example/");

    fun getBaseUrl(): String = System.getProperty("engage.adform.endpoint") ?: defaultBaseUrl
}
