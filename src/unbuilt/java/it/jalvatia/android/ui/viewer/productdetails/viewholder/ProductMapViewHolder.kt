/*
 * Shows one store's location on a map row. At construction the map view is registered with the
 * lifecycle observer. On each bind, a marker with the progress icon is placed at the store's
 * coordinates and the camera moves there at zoom 14. When a store id exists, a marker image is
 * fetched from the segment image endpoint and placed at the same point once ready.
 */
package it.jalvatia.android.ui.viewer.productdetails.viewholder

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import it.jalvatia.android.databinding.ItemProductDetailStoreMapBinding
import it.jalvatia.android.ui.viewer.productdetails.model.ProductDetailStoreMap
import it.jalvatia.android.ui.viewer.shared.lifecycleobserver.MapViewLifecycleObserver
import it.jalvatia.android.ui.viewer.shared.viewholder.MapMarkerViewHolder
import it.jalvatia.android.utils.endpoint.domain.SegmentImageEndpoint

class ProductMapViewHolder(binding: ItemProductDetailStoreMapBinding,
									observer: MapViewLifecycleObserver,
								 private val requestManager: RequestManager,
								 private val imageUrlBuilder: SegmentImageEndpoint
) : MapMarkerViewHolder(binding) {

	init {
		observer.addMapView(mapView)
	}

	override fun onBound(item: Any) {
		// The cast throws ClassCastException for any item that is not a ProductDetailStoreMap.
		item as ProductDetailStoreMap
		val markerPosition = LatLng(item.latitude, item.longitude)
		// With no map yet there is no marker and no camera move, but the image load below still
		// starts.
		googleMap?.apply {
			this.c()
			progressIcon?.also { this.addMarker(createMarkerOptions(markerPosition, it)) }
			this.f(CameraUpdateFactory.newLatLngZoom(markerPosition, 14.0f))
		}
		item.storeId?.let { storeId ->
			val markerSize = this.markerSize
			val url = imageUrlBuilder.segmentImageUrl(storeId)
			requestManager
					.d()
					.encodeFormat(Bitmap.CompressFormat.WEBP)
					.format(DecodeFormat.PREFER_ARGB_8888)
					.diskCacheStrategy(DiskCacheStrategy.d)
					.override(markerSize.toInt(), markerSize.toInt())
					.j()
					.load(url)
					.into(object : CustomTarget<Bitmap>() {
						override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
							// googleMap is read again when the bitmap arrives, not captured at
							// bind time.
							this@ProductMapViewHolder.googleMap?.apply {
								this.c()
								this.addMarker(createMarkerOptions(markerPosition, resource))
							}
						}

						override fun onLoadCleared(placeholder: Drawable?) {
							// called when the load is cleared; nothing to release here
						}
					})
		}
	}

}
