/*
 * Dispatches each MainViewModel event to an action on MainActivity. Location errors go to
 * LocationErrorHandler with the activity's login launcher, and a position update shows a toast.
 * The other two events open the full location flow or show the location dialog.
 */
package it.jalvatia.android.ui.mainscreen

import it.jalvatia.android.utils.location.LocationErrorHandler
import it.jalvatia.android.utils.ToastUtils
import kotlinx.coroutines.flow.FlowCollector

internal class MainViewModelEventCollector(
    private val activity: MainActivity
) : FlowCollector<MainViewModel.Event> {
    override suspend fun emit(value: MainViewModel.Event) {
        when (value) {
            is MainViewModel.Event.LocationError -> LocationErrorHandler.handleLocationError(
                activity, value.exception, activity.accessLoginLauncher()
            )
            // ShowFullLocationFlow is matched by equality rather than by type check, unlike the
            // other branches.
            MainViewModel.Event.ShowFullLocationFlow -> activity.showFullLocationFlow()
            is MainViewModel.Event.PositionUpdated -> ToastUtils.showPositionUpdated(activity, value.position)
            is MainViewModel.Event.ShowLocationDialog -> activity.accessLocationHandler().show()
        }
    }
}
