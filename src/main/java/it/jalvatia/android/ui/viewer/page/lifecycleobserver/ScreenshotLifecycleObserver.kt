/*
 * Registers the wrapped ScreenshotObserver when the owning lifecycle reaches ON_START and
 * unregisters it on ON_STOP, so screenshots are only detected while the owner is started; it must
 * be added to a Lifecycle to receive these events.
 */
package it.jalvatia.android.ui.viewer.page.lifecycleobserver

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * ScreenshotObserver which register/unregister for start and stop of the observer's lifecycle.
 */
class ScreenshotLifecycleObserver(
    private val screenshotObserver: ScreenshotObserver
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        screenshotObserver.register()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        screenshotObserver.unregister()
    }

}
