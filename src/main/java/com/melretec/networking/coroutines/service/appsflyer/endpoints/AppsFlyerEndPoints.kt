package com.melretec.networking.coroutines.service.appsflyer.endpoints

/** The AppsFlyer requests of the coroutine generation; none is declared while no caller needs one. */
interface AppsFlyerEndPoints
