/*
 * Forwards the injected device config, device and listener to TrackerSingleton.init, so the shared
 * tracker singleton is set up with exactly these three objects whenever initialize runs.
 */
package it.jalvatia.android.sdk.domain.initializer

import com.melretec.sftracker.dvc.DvcConfig
import com.melretec.sftracker.dvc.DvcDevice
import com.melretec.sftracker.dvc.DvcListener
import com.melretec.sftracker.dvc.TrackerSingleton

internal class TrackerInitializerImpl(
        private val dvcConfig: DvcConfig,
        private val dvcDevice: DvcDevice,
        private val dvcListener: DvcListener
): TrackerInitializer {

    override fun initialize() {
        TrackerSingleton.init(dvcConfig, dvcDevice, dvcListener)
    }
}
