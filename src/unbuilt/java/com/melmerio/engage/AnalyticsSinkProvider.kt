/*
 * Supplies an AnalyticsSink on every call by resolving it from the given component's Koin scope.
 */
package com.melmerio.engage

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope

public class AnalyticsSinkProvider(
  private val form: ComponentCallbacks
) : () -> AnalyticsSink {
  public override fun invoke(): AnalyticsSink = this.form.getKoinScope().get<AnalyticsSink>()
}
