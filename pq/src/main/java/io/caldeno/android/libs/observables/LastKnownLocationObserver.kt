/*
 * Emits a single RichLocation for the device's last known position. It first asks for coarse
 * location permission on the main thread, then reads the fused provider's last location and
 * reverse-geocodes it. A denied or failed permission request ends the stream with a
 * SecurityException. Success emits one value and completes, and a provider failure ends the stream
 * with that error.
 */
package io.caldeno.android.libs.observables

import android.Manifest
import android.app.Activity
import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.tbruyelle.rxpermissions2.RxPermissions
import io.caldeno.android.libs.exceptions.NullLocationException
import io.caldeno.android.libs.models.RichLocation
import io.reactivex.ObservableEmitter
import timber.log.Timber

class LastKnownLocationObserver(private val activity: Activity) : BaseObservable<RichLocation>() {
  override fun run(e: ObservableEmitter<RichLocation>) {
    // Posting to the main looper makes the permission request run on the main thread, whatever
    // thread subscribed.
    val iHandler = Handler(Looper.getMainLooper())
    iHandler.post {
      RxPermissions(activity).request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(
        {
          if (it) {
            start(e)
          } else {
            // The disposed check keeps an error from being sent to a subscriber that has already
            // gone.
            if (!e.isDisposed) {
              e.onError(SecurityException("Permission has not been granted."))
            }
          }
        }, {
        if (!e.isDisposed) {
          e.onError(SecurityException("Permission has not been granted."))
        }
      })
    }
  }

  private fun start(e: ObservableEmitter<RichLocation>) {
    val geocoder = Geocoder(activity)
    FusedLocationProviderClient(activity)
      .lastLocation
      .addOnSuccessListener {
        // The subscriber may have disposed while the location was being fetched, and then nothing
        // is emitted.
        if (e.isDisposed) {
          return@addOnSuccessListener
        }
        if (it != null) {
          try {
            // Only the best match is requested, and it is the only one used.
            var list = geocoder.getFromLocation(it.latitude, it.longitude, 1)
            if (list.isNotEmpty()) {
              e.onNext(RichLocation.fromAddress(list[0]))
              e.onComplete()

              return@addOnSuccessListener
            } else {
              // With no geocoder match, the value carries only the coordinates, an empty address
              // and an empty city.
              e.onNext(
                RichLocation(
                  lat = it.latitude,
                  lng = it.longitude,
                  address = "",
                  city = "",
                  postalCode = null,
                  countryCode = null,
                  province = null
                )
              )
              e.onComplete()
            }
          } catch (ex: Exception) {
            ex.printStackTrace()
          }
        } else {
          // The provider can succeed with no stored fix, and that case is reported as
          // NullLocationException.
          e.onError(NullLocationException())
        }
      }
      .addOnFailureListener {
        it.printStackTrace()
        Timber.e("no locations found: go to autocomplete?")
        if (!e.isDisposed) {
          e.onError(it)
        }
      }
      .addOnCompleteListener {
        // Runs after either the success or the failure listener. When the success path caught a
        // geocoder exception, this is what ends the stream without a value. After an earlier
        // terminal event, the emitter ignores this call.
        e.onComplete()
      }
  }
}
