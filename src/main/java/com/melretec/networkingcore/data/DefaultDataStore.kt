package com.melretec.networkingcore.data

import com.melretec.networkingcore.BaseUrlProvider

/** The base URL the places service starts from by default: the Google Maps web services. */
class DefaultDataStore(private val baseUrl: String = "https://maps.googleapis.com/maps/api/") : BaseUrlProvider {
    override fun getBaseUrl(): String = baseUrl
}
