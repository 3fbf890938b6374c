/*
 * Supplies a Logger on every call by resolving it from the given component's Koin scope.
 */
package com.melmerio.engage

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope

public class LoggerProvider(
  private val callbacks: ComponentCallbacks
) : () -> Logger {
  public override fun invoke(): Logger = this.callbacks.getKoinScope().get<Logger>()
}
