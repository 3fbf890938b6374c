/*
 * Keeps geotrigger source keys; its only entry maps RADAR to "radar".
 */
package com.melmerio.sdk.internal.pushproximity

import androidx.annotation.Keep

@Keep
enum class PrxGeotrigSourceType(val key: String) {
  RADAR("radar")
}
