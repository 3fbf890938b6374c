/*
 * Returns whatever JsonKeys.resolve gives for "detection_time", on each call.
 */
package com.quarador.scan.keys

import com.quarador.analytics.JsonKeys

object DetectionTimeKey : () -> Any {
    override fun invoke(): Any {
        return JsonKeys.resolve("detection_time")
    }
}
