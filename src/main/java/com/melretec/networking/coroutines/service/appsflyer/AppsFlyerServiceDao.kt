package com.melretec.networking.coroutines.service.appsflyer

/** AppsFlyer attribution links. No caller reads it through the coroutine factory yet, so it declares no call. */
interface AppsFlyerServiceDao
