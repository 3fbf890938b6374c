/*
 * Callable that forwards each invocation to the listener's onAdLeftApplication.
 */
package com.melmerio.engage

class AdLeftApplicationCallback(private val activity: AdActivityListener) :
  Function0<Unit> {

  override fun invoke() {
    activity.onAdLeftApplication()
  }
}
