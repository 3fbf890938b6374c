/*
 * Closes the container's adFlipper once, setting isDestroyed first so later invocations do
 * nothing.
 */
package com.melmerio.engage

class CloseClickHandler(private val receiver: AdContainerLayout) : Function0<Unit> {
  override fun invoke() {
    if (!receiver.isDestroyed) {
      receiver.isDestroyed = true
      receiver.adFlipper.close()
    }
  }
}
