/*
 * Stateless helpers for the retailer details screen. They size the bottom sheet layout from its
 * current top position, place the empty state card above the GPS button, move the map camera, look
 * up markers, and test bottom sheet state values. They also load retailer logos through Glide
 * using a caller-owned bitmap cache. Several functions read measured values such as top or height,
 * so they give meaningful results only after the views have been laid out.
 */
package it.jalvatia.android.ui.search.retailerdetails

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.a0
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.c_2
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.ui.map.viewmodel.MapEntryPoint
import it.jalvatia.android.utils.BitmapUtils
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint
import it.evsaria.android.R

/**
 * Sets the height to the layout's current top plus offset, minus the all-stores top margin. For
 * example, top 400, offset 0 and a 48 px margin give a height of 352.
 */
fun adjustHeightForAllStores(layout: LinearLayout, offset: Int = 0) {
    val params = layout.layoutParams.apply {
        height = layout.top + offset - layout.resources.getDimensionPixelSize(
            R.dimen.retailer_details_sheet_all_stores_margin_top
        )
    }
    layout.layoutParams = params
}

fun adjustHeightForSpaceOnTop(layout: LinearLayout, offset: Int = 0) {
    val params = layout.layoutParams.apply {
        height = layout.top + offset - layout.resources.getDimensionPixelSize(
            R.dimen.retailer_details_sheet_space_on_top
        )
    }
    layout.layoutParams = params
}

/**
 * Unlike the two functions above, this one adds to the existing height instead of replacing it, so
 * each call adds top minus the space-on-top dimension again.
 */
fun extendHeightToSpaceOnTop(layout: LinearLayout) {
    val params = layout.layoutParams.apply {
        height += layout.top - layout.resources.getDimensionPixelSize(
            R.dimen.retailer_details_sheet_space_on_top
        )
    }
    layout.layoutParams = params
}

fun postEmptyStateLayout(
    emptyState: CardView,
    resources: Resources,
    gpsButton: ImageButton?
) {
    // Posting defers the work until after the next layout pass, when the GPS button's height has
    // been measured.
    emptyState.post { applyEmptyStateLayout(resources, emptyState, gpsButton) }
}

private fun applyEmptyStateLayout(resources: Resources, emptyState: CardView, gpsButton: ImageButton?) {
    val margin = resources.getDimensionPixelSize(R.dimen.retailer_details_margin_empty_state_no_stores)
    // A missing GPS button counts as zero height. With a 16 px margin and a 48 px button the
    // bottom margin is 64; without the button it is 16.
    val bottomMargin = (gpsButton?.height ?: 0) + margin
    // The cast throws if the card's parent does not supply margin layout params.
    val params: ViewGroup.MarginLayoutParams = emptyState.layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(margin, 0, margin, bottomMargin)

    emptyState.layoutParams = params
    emptyState.requestLayout()
    emptyState.visibility = View.VISIBLE
}

// ── UI: Map / Camera ─────────────────────────────────────────────────────────────
fun animateCameraToLatLng(latLng: LatLng, googleMap: GoogleMap?, zoom: Float) {
    val update = CameraUpdateFactory.newLatLngZoom(latLng, zoom)
    googleMap?.b(update)
}

fun animateCameraToMarker(marker: Marker, googleMap: GoogleMap?, zoom: Float) {
    val update = CameraUpdateFactory.newLatLngZoom(marker.a(), zoom)
    googleMap?.b(update)
}

fun disableMapGestures(googleMap: GoogleMap) {
    googleMap.e().c(false)
}

fun enableMapGestures(googleMap: GoogleMap) {
    googleMap.e().c(true)
}

// Returns the key of the given map equal to the given marker, or null if there is none
fun findMarkerKey(map: Map<Marker, Store?>, marker: Marker?): Marker? = map.keys.firstOrNull { it == marker }

/**
 * Filtering copies the map first. When several markers share the store id, the first one in the
 * map's iteration order is returned.
 */
fun findFirstMarkerForStoreId(map: Map<Marker, Store>, storeId: Int): Marker? =
    map.filter { it.value.storeId == storeId }.keys.firstOrNull()

fun loadProgressBarBitmap(context: Context): Bitmap? {
    val d = AppCompatResources.b(context, R.drawable.icon_progressbar_full)
    return d?.let { BitmapUtils.drawableToBitmap(it) }
}

/**
 * Returns null both for an empty list and when the first entry is null.
 */
fun firstStoreOrNull(stores: List<Store?>): Store? = stores.firstOrNull()

fun isDragging(state: Int): Boolean = state == 1

/**
 * Negative offsets also count as being at the bottom.
 */
fun isSlideOffsetAtBottom(offset: Float): Boolean = offset <= 0f

/**
 * A null behavior makes this check and the two below it return false.
 */
fun isCollapsed(behavior: BottomSheetBehavior<LinearLayout>?): Boolean =
    behavior?.X() == 4

fun isExpanded(behavior: BottomSheetBehavior<LinearLayout>?): Boolean =
    behavior?.X() == 3

fun isHidden(behavior: BottomSheetBehavior<LinearLayout>?): Boolean =
    behavior?.X() == 5

fun isListStoresMode(mode: MapEntryPoint): Boolean = mode == MapEntryPoint.LIST_STORES

// ── Utils ─────────────────────────────────────────────────────────────────────
fun loadRetailerLogoBitmap(
    retailer: Retailer,
    segmentImageEndpoint: SegmentImageEndpoint,
    bitmapCache: MutableMap<String, Bitmap?>,
    requestManager: RequestManager,
    callback: (Bitmap?) -> Unit
) {
    val logoUrl = segmentImageEndpoint.segmentImageUrl(retailer.description)

    // A null lookup covers both a missing url and a cached null, so either case starts a new Glide
    // load. Only a non-null cached bitmap is passed straight to the callback.
    when (bitmapCache[logoUrl]) {
        null -> {
            requestManager.d()
                .encodeFormat(Bitmap.CompressFormat.WEBP)
                .format(DecodeFormat.PREFER_ARGB_8888)
                .diskCacheStrategy(DiskCacheStrategy.d)
                .load(logoUrl)
                .apply(RequestOptions.bitmapTransform(a0(50)))
                .into(object : c_2<Bitmap>() {
                    // The bitmap is cached before the callback runs, so a later call for the same
                    // logo url reuses it without a new request.
                    override fun g(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        bitmapCache[logoUrl.toString()] = resource
                        callback(resource)
                    }
                    override fun f(placeholder: Drawable?) {}
                })
        }
        else -> callback(bitmapCache[logoUrl])
    }
}

fun setGpsButtonIcon(button: ImageButton) {
    button.setImageResource(R.drawable.icon_gps)
}
