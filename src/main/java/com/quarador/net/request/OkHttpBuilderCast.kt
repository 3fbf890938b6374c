/*
 * Casts its argument to OkHttpClient.Builder and returns the same object, throwing on other types.
 */
package com.quarador.net.request

import okhttp3.OkHttpClient

internal object OkHttpBuilderCast : (Any) -> Any {
    override fun invoke(it: Any): Any {
        return (it as OkHttpClient.Builder)
    }
}
