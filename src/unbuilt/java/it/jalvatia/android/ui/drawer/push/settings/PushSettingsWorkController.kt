/*
 * Implements PushSettingsActions by delegating: refresh asks the work scheduler to schedule work,
 * and cancelPushWork cancels the held cancellable work.
 */
package it.jalvatia.android.ui.drawer.push.settings

import it.jalvatia.android.utils.worker.domain.CancellableWork2
import it.jalvatia.android.utils.worker.domain.WorkScheduler

class PushSettingsWorkController(
    private val scheduler: WorkScheduler,
    private val cancellable: CancellableWork2,
) : PushSettingsActions {

    override fun refresh() {
        scheduler.schedule()
    }

    override fun cancelPushWork() {
        cancellable.cancel()
    }
}
