package com.melretec.networking.service.appsflyer

/** AppsFlyer attribution of the newest generation; no caller reads one yet, so it declares no call. */
interface AppsFlyerService
