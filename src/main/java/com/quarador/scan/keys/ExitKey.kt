/*
 * Returns whatever JsonKeys.resolve gives for "exit", on each call.
 */
package com.quarador.scan.keys

import com.quarador.analytics.JsonKeys

object ExitKey : () -> Any {
    override fun invoke(): Any {
        return JsonKeys.resolve("exit")
    }
}
