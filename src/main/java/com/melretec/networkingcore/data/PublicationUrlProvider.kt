/*
 * Chooses the publication service's base URL from the Environment passed in, with one fixed URL
 * for STAGING and one for PRODUCTION.
 */
package com.melretec.networkingcore.data

import com.melretec.networkingcore.BaseUrlProvider
import com.melretec.networkingcore.Environment

class PublicationUrlProvider(private val environment: Environment): BaseUrlProvider {
    override fun getBaseUrl(): String = when(environment) {
        Environment.STAGING -> "https://stg-api-viewer-zmags.backend.example/publication/"
        Environment.PRODUCTION -> "https://api-viewer-zmags.backend.example/publication/"
    }
}
