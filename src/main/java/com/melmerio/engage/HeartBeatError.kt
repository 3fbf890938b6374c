package com.melmerio.engage

/**
 * Why a heartbeat was not sent: 701 no apiKey stored, 700 an unsuccessful response or a failure.
 */
internal data class HeartBeatError(val message: String, val code: Int)
