/*
 * Supplies PageViewModel instances to the lifecycle ViewModelProvider and holds the flows,
 * tracker, controller and services that the view model needs. Any request assignable from
 * PageViewModel gets a new view model with a freshly built ScreenshotUseCase, and any other class
 * is rejected.
 */
package it.jalvatia.android.ui.viewer.page.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.melretec.location.position.PositionProvider
import com.melretec.sftracker.base.Tracker

import it.jalvatia.android.ui.shoppinglist.data.ShoppingListData
import it.jalvatia.android.ui.shoppinglist.usecases.screenshot.ScreenshotUseCase
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerFullData
import it.jalvatia.android.ui.viewer.viewerfragment.shared.FlyerViewerViewModel
import it.jalvatia.android.ui.viewer.viewerfragment.utils.BrochureViewerController
import it.jalvatia.android.utils.connection.ConnectionChecker2
import it.jalvatia.android.utils.image.domain.ImageCache
import it.jalvatia.android.utils.worker.domain.WorkScheduler
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem

import kotlinx.coroutines.flow.f_2

internal class PageViewModelFactory(
    private val viewerUtils: BrochureViewerController,
    private val positionProvider: PositionProvider,
    private val tracker: Tracker,
    private val workScheduler: WorkScheduler,
    private val imageRepository: ImageCache,
    private val stateFlow: f_2<Result<ViewerFullData>>,
    private val itemsFlow: f_2<List<ShoppingListItem>>,
    private val viewerFlow: f_2<FlyerViewerViewModel.ZoomOnProduct>,
    private val eventFlow: f_2<FlyerViewerViewModel.ZoomOnArea>,
    private val connectionChecker: ConnectionChecker2
) : ViewModelProvider.Factory {

    /**
     * isAssignableFrom also accepts requests for a supertype of PageViewModel, such as ViewModel
     * itself.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PageViewModel::class.java)) {
            // Each call creates a new ShoppingListData and ScreenshotUseCase, so separate view
            // models never share them.
            val useCase = ShoppingListData().let { shoppingListData ->
                ScreenshotUseCase(workScheduler, positionProvider, tracker, shoppingListData, imageRepository)
            }
            // The cast is unchecked but holds, because the check above ensured that T can hold a
            // PageViewModel.
            @Suppress("UNCHECKED_CAST")
            return PageViewModel(useCase, stateFlow, tracker, itemsFlow, viewerFlow, eventFlow, connectionChecker, viewerUtils) as T
        }
        // Reached for any class that is not PageViewModel or one of its supertypes.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
