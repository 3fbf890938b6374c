/*
 * Top-level helpers that size the main screen grid from resources and build its adapter and layout
 * manager. The column count comes from the screen width minus twice a card margin, passed to
 * ColumnCountCalculator together with a minimum card width. The layout manager is created with
 * that count. The adapter factory forwards its arguments, passing tabletDetector before
 * permissionChecker, the reverse of its own parameter order.
 */
package it.jalvatia.android.ui.mainscreen.adapter

import android.content.Context
import android.content.res.Resources
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.screen.domain.TabletDetector
import it.jalvatia.android.ui.common.adapters.recycler.GridLayoutManagerWrapper
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.utils.PermissionDeniedChecker
import it.jalvatia.android.utils.deviceinfo.domain.DeviceInfo
import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.evsaria.android.R
import kotlinx.coroutines.CoroutineScope

/**
 * The margin is doubled to cover both sides, using the carousel margin or the grid margin.
 * Example: 1080 px width with a 16 px margin gives 1048.
 */
fun computeCarouselItemWidth(resources: Resources, isCarousel: Boolean = false): Float {
    val outerMargin = (resources.getDimension(if (isCarousel) R.dimen.carousel_flyer_card_margin else R.dimen.grid_card_margin) * 2)
    return getScreenWidthPixels(resources) - outerMargin
}

/**
 * The default width uses the grid card margin, not the carousel margin.
 */
fun computeColumnCount(resources: Resources, width: Float = computeCarouselItemWidth(resources)): Int {
    val minWidth = resources.getDimension(R.dimen.grid_card_width_min)
    return ColumnCountCalculator.calculateColumnCount(width, minWidth)
}

private fun getScreenWidthPixels(resources: Resources): Int {
    return resources.displayMetrics.widthPixels
}

fun createMainScreenAdapter(
    view: RecyclerView,
    itemClickListener: ComposedAdapter.ComposedItemListener,
    glideRequestManager: RequestManager,
    endpointClient: EndpointClient,
    segmentImageEndpoint: SegmentImageEndpoint,
    deviceInfo: DeviceInfo,
    permissionChecker: PermissionDeniedChecker,
    tabletDetector: TabletDetector,
    coroutineScope: CoroutineScope,
) = MainScreenAdapter(
    view,
    itemClickListener,
    glideRequestManager,
    endpointClient,
    segmentImageEndpoint,
    deviceInfo,
    tabletDetector,
    permissionChecker,
    coroutineScope,
)

/**
 * The column count is read from the display width at the moment the manager is created.
 */
fun createGridLayoutManager(context: Context): GridLayoutManager = GridLayoutManagerWrapper(context, computeColumnCount(context.resources))
