package com.melretec.networking.service.splunk

import com.melretec.core.Country
import com.melretec.networking.service.splunk.endpoints.SplunkEndpoints
import com.melretec.networkingcore.CoreConfig
import com.melretec.networkingcore.SplunkBaseUrlProvider
import com.melretec.networkingcore.exception.RichNetworkingException
import com.melretec.networkingcore.melmerio.ApiEndpoint

/** Log beacons of one country, sent to the log backend of the environment. */
internal class SplunkServiceImpl(
    private val endpoints: SplunkEndpoints,
    private val logSettings: SplunkBaseUrlProvider,
    private val config: CoreConfig,
    private val apiEndpoint: ApiEndpoint,
    private val country: Country,
    private val onError: (RichNetworkingException) -> Unit,
) : SplunkService
