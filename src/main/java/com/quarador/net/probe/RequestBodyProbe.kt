package com.quarador.net.probe

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object RequestBodyProbe : () -> Boolean {
    /**
     * True when either signature can build an empty body with no media type.
     */
    override fun invoke() = runCatching {
        // Falls back to the older OkHttp signature when the newer one is unavailable
        try {
            "".toRequestBody(null)
        } catch (e: Throwable) {
            RequestBody.create(null, "")
        }
    }.isSuccess
}
