package com.melretec.networking.coroutines.service.appsflyer

/** Holds the current [AppsFlyerServiceDao]; the factory swaps [dao] when the country changes. */
class AppsFlyerServiceDaoProxy(var dao: AppsFlyerServiceDao) : AppsFlyerServiceDao
