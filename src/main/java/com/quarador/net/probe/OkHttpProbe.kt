package com.quarador.net.probe

import okhttp3.OkHttpClient

object OkHttpProbe : () -> Boolean {
    /**
     * Returns false rather than throwing when a client cannot be constructed.
     */
    override fun invoke() = runCatching { OkHttpClient() }.isSuccess
}
