package com.melretec.networking.coroutines.service.appsflyer

import com.melretec.networking.coroutines.service.appsflyer.endpoints.AppsFlyerEndPoints

/** Takes no country, credentials or base URL: AppsFlyer is not the flyer backend. */
internal class AppsFlyerService(private val endPoints: AppsFlyerEndPoints) : AppsFlyerServiceDao
