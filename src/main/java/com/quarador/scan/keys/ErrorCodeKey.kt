/*
 * Returns whatever JsonKeys.resolve gives for "error_code", on each call.
 */
package com.quarador.scan.keys

import com.quarador.analytics.JsonKeys

object ErrorCodeKey : () -> Any {
    override fun invoke(): Any {
        return JsonKeys.resolve("error_code")
    }
}
