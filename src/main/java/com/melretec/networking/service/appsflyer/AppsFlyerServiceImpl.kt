package com.melretec.networking.service.appsflyer

import com.melretec.networking.service.appsflyer.endpoints.AppsFlyerEndpoints

/** Built from its endpoints alone: AppsFlyer is not the flyer backend and takes no country. */
internal class AppsFlyerServiceImpl(private val endpoints: AppsFlyerEndpoints) : AppsFlyerService
