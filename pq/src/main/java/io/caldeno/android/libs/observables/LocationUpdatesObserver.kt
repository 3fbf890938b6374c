/*
 * Turns fused location updates into an observable that emits a one-element list. It asks for fine
 * location permission on the main thread and then registers a per-subscription callback. The
 * callback reverse-geocodes the first location of a result and then completes the stream.
 */
package io.caldeno.android.libs.observables

import android.Manifest
import android.app.Activity
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.tbruyelle.rxpermissions2.RxPermissions
import io.caldeno.android.libs.models.RichLocation
import io.reactivex.ObservableEmitter
import timber.log.Timber

/**
 * Request location updates as an observable stream.
 */
class LocationUpdatesObserver(
    private val activity: Activity,
    private var request: LocationRequest
) : BaseObservable<List<RichLocation>>() {

  /**
   * Created with the observer, so every subscription shares this one client.
   */
  private var client: FusedLocationProviderClient = FusedLocationProviderClient(activity)
  /**
   * Reassigned on each run, so a later subscription replaces the callback held here.
   */
  private lateinit var callback: LocationCallback

  override fun run(e: ObservableEmitter<List<RichLocation>>) {

    callback = MyCallback(e, activity)

    val iHandler = Handler(Looper.getMainLooper())
    iHandler.post {
      RxPermissions(activity).request(Manifest.permission.ACCESS_FINE_LOCATION)
        .subscribe({
          if (it) {
            Timber.v("requesting location updates")
            // A null looper sends callbacks on the calling thread's looper, which here is the main
            // looper.
            client.requestLocationUpdates(request, callback, null)
          } else if (!e.isDisposed) {
            e.onError(SecurityException("Permission has not been granted."))
          }
        }, {
          if (!e.isDisposed) {
            e.onError(SecurityException("Permission has not been granted."))
          }
        })
    }
  }

  class MyCallback constructor(
      private var e: ObservableEmitter<List<RichLocation>>,
      private val activity: Activity
  ) : LocationCallback() {

    /**
     * Once the emitter is disposed, further results are dropped, but updates stay registered with
     * the client.
     */
    override fun onLocationResult(result: LocationResult?) {
      Timber.v("onlocationresult")
      if (e.isDisposed) {
        return
      }
      if (result != null && result.locations.isNotEmpty()) {
        val list = mutableListOf<RichLocation>()
        val geocoder = Geocoder(activity)

        try {
          // Only the first location of a batch is geocoded, even when the result carries several.
          val first = result.locations.first()
          var fromLocation = geocoder.getFromLocation(first.latitude, first.longitude, 1)
          if (fromLocation.isNotEmpty()) {
            e.onNext(mutableListOf(RichLocation.fromAddress(fromLocation[0])))
            // The stream completes after the first geocoded update, so subscribers get a single
            // list.
            e.onComplete()
            return
          } else {
            // With no geocoder match, the list holds one RichLocation with only coordinates, an
            // empty address and an empty city.
            e.onNext(
              mutableListOf(
                RichLocation(
                  lat = first.latitude,
                  lng = first.longitude,
                  address = "",
                  city = "",
                  postalCode = null,
                  countryCode = null,
                  province = null
                )
              )
            )
            e.onComplete()
          }
        } catch (ex: Exception) {
          ex.printStackTrace()
        }
        // Reached after the fallback branch or a geocoder exception. The list is never filled, so
        // this would send an empty list, and after the fallback's onComplete the emitter drops it.
        e.onNext(list)
      }
    }
  }
}
