/*
 * Supplies the logging settings: the log server URL is chosen from the Environment, and the user
 * agent comes from AppResources, which defaults to DefaultAppResources when the caller passes
 * none.
 */
package com.melretec.networkingcore.data

import com.melretec.networkingcore.Environment
import com.melretec.networkingcore.LogSettings
import com.melretec.resources.AppResources
import unnamed.DefaultAppResources

class EnvironmentLogSettings(
    private val environment: Environment,
    private val resources: AppResources = DefaultAppResources()
) :
    LogSettings {
    override fun getLogUrl(): String {
        return when (environment) {
            Environment.STAGING -> "https://stg-log-app.backend.example/"
            Environment.PRODUCTION -> "https://log-app.backend.example/"
        }
    }

    override fun getUserAgent(): String = resources.getUserAgent()
}
