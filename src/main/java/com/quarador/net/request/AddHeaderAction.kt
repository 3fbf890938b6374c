/*
 * Adds one header to an OkHttp Request.Builder from untyped arguments; a wrong type throws
 * ClassCastException.
 */
package com.quarador.net.request

import okhttp3.Request

internal object AddHeaderAction : (Any, Any, Any) -> Unit {
    override fun invoke(builder: Any, name: Any, value: Any) {
        (builder as Request.Builder).addHeader((name as String), (value as String))
    }
}
