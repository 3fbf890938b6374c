/*
 * Returns whatever JsonKeys.resolve gives for "enhance", on each call.
 */
package com.quarador.scan.keys

import com.quarador.analytics.JsonKeys

object EnhanceKey : () -> Any {
    override fun invoke(): Any {
        return JsonKeys.resolve("enhance")
    }
}
