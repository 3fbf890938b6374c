package com.melretec.networking.service.appsflyer

/** AppsFlyer attribution of the newest generation. */
interface AppsFlyerService {
    /** Opens the retargeting [url] that carries the device id; success once it answered with a 2xx status. */
    suspend fun sendDeviceId(url: String): Result<Unit>
}
