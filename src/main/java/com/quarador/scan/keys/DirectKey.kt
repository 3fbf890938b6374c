/*
 * Returns whatever JsonKeys.resolve gives for "direct", on each call.
 */
package com.quarador.scan.keys

import com.quarador.analytics.JsonKeys

object DirectKey : () -> Any {
    override fun invoke(): Any {
        return JsonKeys.resolve("direct")
    }
}
