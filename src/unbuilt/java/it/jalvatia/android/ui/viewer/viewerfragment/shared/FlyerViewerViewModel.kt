/*
 * Holds viewer state for a flyer: it turns UI notifications into ViewerAction events, sends zoom
 * requests to the page they target and streams shopping list items. Zoom requests for a page not
 * in visiblePages wait in one pending slot per kind. They are emitted when dismissAreaZoom or
 * dismissProductZoom is later called with the matching page, so callers must keep visiblePages
 * current through addVisiblePage and removeVisiblePage. Shopping list loading starts once, in
 * init, from the first pages value.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.shared

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import it.jalvatia.android.data.model.interfaces.IOverlay
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerFullData
import it.jalvatia.android.ui.viewer.viewerfragment.shared.action.ViewerAction
import it.jalvatia.android.ui.viewer.viewerfragment.shared.usecases.GetFlyerItemsUseCase
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FlyerViewerViewModel(
    pages: Flow<Result<ViewerFullData>>,
    private val useCase: GetFlyerItemsUseCase
) : ViewModel() {

    /**
     * These flows have no replay and no buffer, so emit suspends until every collector takes the
     * value, and a value emitted while nobody collects is lost.
     */
    private val _actions = MutableSharedFlow<ViewerAction>()
    val actions: Flow<ViewerAction> = _actions

    /**
     * Replays the latest list to new collectors; with replay 1 and DROP_OLDEST, a newer list
     * replaces the older one instead of suspending the emitter.
     */
    private val _shoppingListItems = MutableSharedFlow<List<ShoppingListItem>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val shoppingListItems: Flow<List<ShoppingListItem>> = _shoppingListItems

    private val _productZoom = MutableSharedFlow<ZoomOnProduct>()
    val productZoom: Flow<ZoomOnProduct> = _productZoom

    private val _areaZoom = MutableSharedFlow<ZoomOnArea>()
    val areaZoom: Flow<ZoomOnArea> = _areaZoom
    /**
     * Page numbers currently shown, kept free of duplicates by addVisiblePage.
     */
    private val visiblePages = mutableListOf<Int>()

    // Zoom requests for a page that is not visible yet, emitted once that page matches
    private var pendingProductZoom: ZoomOnProduct? = null
    private var pendingAreaZoom: ZoomOnArea? = null

    init {
        // Only the first value of pages is read; runCatching swallows a failed Result or any other
        // exception, in which case no shopping list load starts.
        viewModelScope.launch {
            runCatching {
                val data = pages.first().getOrThrow()
                loadShoppingListItems(data.flyer.pageNumber)
            }
        }
    }

    fun addVisiblePage(page: Int) {
        if (!visiblePages.contains(page)) {
            visiblePages.add(page)
        }
    }

    fun removeVisiblePage(page: Int) {
        if (visiblePages.contains(page)) {
            visiblePages.remove(page)
        }
    }

    /**
     * Emits the pending area zoom only if it targets this page, then clears the slot; a call with
     * any other page leaves it pending.
     */
    fun dismissAreaZoom(page: Int) {
        pendingAreaZoom?.let {
            if (it.flyerPage == page) {
                viewModelScope.launch {
                    _areaZoom.emit(it)
                }
                pendingAreaZoom = null
            }
        }
    }

    fun dismissProductZoom(page: Int) {
        pendingProductZoom?.let {
            if (it.flyerPage == page) {
                viewModelScope.launch {
                    _productZoom.emit(it)
                }
                pendingProductZoom = null
            }
        }
    }

    /**
     * Emits at once when the page is visible, otherwise overwrites any earlier pending area zoom
     * so only the latest waits. Example: zoomOnArea(a, 3) with visible pages [1, 2] waits until
     * dismissAreaZoom(3).
     */
    fun zoomOnArea(area: IOverlay, page: Int) {
        val zoom = ZoomOnArea(area, page)
        if (visiblePages.contains(page)) {
            viewModelScope.launch {
                _areaZoom.emit(zoom)
            }
        } else {
            pendingAreaZoom = zoom
        }
    }

    /**
     * Same routing as zoomOnArea, using the product slot.
     */
    fun zoomOnProduct(flyerGibId: String, page: Int) {
        val zoom = ZoomOnProduct(flyerGibId, page)
        if (visiblePages.contains(page)) {
            viewModelScope.launch {
                _productZoom.emit(zoom)
            }
        } else {
            pendingProductZoom = zoom
        }
    }

    /**
     * Each notify method launches the emit of one ViewerAction; this one sends Close.
     */
    fun notifyShoppingListRequested() {
        viewModelScope.launch {
            _actions.emit(ViewerAction.Close)
        }
    }

    fun notifyAddProductToList(newScale: Int) {
        viewModelScope.launch {
            _actions.emit(ViewerAction.ScaleChangedOnVisiblePage(newScale))
        }
    }

    fun notifyInfoRequested() {
        viewModelScope.launch {
            _actions.emit(ViewerAction.Dismiss)
        }
    }

    fun notifyFavoriteRequested() {
        viewModelScope.launch {
            _actions.emit(ViewerAction.Retry)
        }
    }

    fun notifyFullscreenChanged(isFullscreen: Boolean) {
        viewModelScope.launch {
            _actions.emit(ViewerAction.ToggleSwipe(isFullscreen))
        }
    }

    override fun onCleared() {
        super.onCleared()
        pendingProductZoom = null
        pendingAreaZoom = null
    }

    /**
     * Collects the use case flow for as long as viewModelScope lives and relays each list; an
     * exception from the flow ends collection without notice.
     */
    private fun loadShoppingListItems(page: Int?) {
        viewModelScope.launch {
            runCatching {
                useCase.loadFlyerItems(page)
                    .collect {
                        _shoppingListItems.emit(it)
                    }
            }
        }
    }

    data class ZoomOnProduct(
        val flyerGibId: String,
        val flyerPage: Int,
    )

    data class ZoomOnArea(
        val zoomableArea: IOverlay,
        val flyerPage: Int
    )
}
