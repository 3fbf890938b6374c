package com.melretec.networkingcore.data

import com.melretec.networkingcore.Environment
import com.melretec.networkingcore.SplunkBaseUrlProvider

/** The API base URL read from the application's resources. */
typealias BaseURL = ResourceBaseUrlProvider

/** The publication (flyer viewer) base URL of an environment. */
typealias PublicationBaseURL = PublicationUrlProvider

/**
 * The log backend URLs of an environment: flyer views and privacy-policy beacons.
 */
class SplunkBaseURL(environment: Environment) : SplunkBaseUrlProvider {
    private val host = when (environment) {
        Environment.STAGING -> "https://stg-log-app.backend.example/"
        Environment.PRODUCTION -> "https://log-app.backend.example/"
    }
    override val loggingBaseUrlBaseUrl: String = host + "flyer_view"
    override val privacyPolicyBaseUrl: String = host + "privacy_policy"
}
