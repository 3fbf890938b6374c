/*
 * Returns whatever JsonKeys.resolve gives for "exact_match", on each call.
 */
package com.quarador.scan.keys

import com.quarador.analytics.JsonKeys

object ExactMatchKey : () -> Any {
    override fun invoke(): Any {
        return JsonKeys.resolve("exact_match")
    }
}
