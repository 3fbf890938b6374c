/*
 * Supplies an AnimationMarker on every call by resolving it from the given component's Koin scope.
 */
package com.melmerio.engage

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoinScope

public class AnimationMarkerProvider(
  private val parent: ComponentCallbacks
) : () -> AnimationMarker {
  public override fun invoke(): AnimationMarker = this.parent.getKoinScope().get<AnimationMarker>()
}
