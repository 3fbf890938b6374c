/*
 * Runs the activity's on-resume refresh only when false is emitted; true values are ignored.
 */
package it.jalvatia.android.ui.mainscreen

import kotlinx.coroutines.flow.FlowCollector

internal class OnResumeRefreshCollector(private val activity: MainActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (!value) activity.accessOnResumeRefresh()
    }
}
