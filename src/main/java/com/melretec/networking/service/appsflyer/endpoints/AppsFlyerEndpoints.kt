package com.melretec.networking.service.appsflyer.endpoints

/** AppsFlyer attribution requests of the newest generation: base URL followed by the path part; none is declared while no caller needs one. */
interface AppsFlyerEndpoints
