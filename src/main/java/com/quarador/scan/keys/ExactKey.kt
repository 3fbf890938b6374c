/*
 * Returns whatever JsonKeys.resolve gives for "exact", on each call.
 */
package com.quarador.scan.keys

import com.quarador.analytics.JsonKeys

object ExactKey : () -> Any {
    override fun invoke(): Any {
        return JsonKeys.resolve("exact")
    }
}
