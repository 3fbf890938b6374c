/*
 * Decides what the location reminder banner shows and reports the user's actions on it.
 * Location-type and GPS updates trigger a fresh resolution, which checks location type, sensor and
 * permission state, accuracy and distance. Each result is pushed to a BehaviorSubject, so late
 * observers still receive the latest value. Each result an observer receives is also stored in
 * BannerHeader. The click methods pair each click with that stored mode. Subscriptions start in
 * init and are disposed in onCleared.
 */
package it.jalvatia.android.ui.mainscreen.highlight.locationreminder

import android.location.Location

import androidx.lifecycle.ViewModel

import com.melretec.location.bus.LocationEventBus
import com.melretec.location.data.model.LocationType
import com.melretec.location.position.PositionCore
import com.melretec.location.position.behaviors.IDCLocation
import com.melretec.location.remoteconfig.LocationRemoteConfig
import com.melretec.location.remoteconfig.LocationRemoteConfigData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import it.jalvatia.android.ui.mainscreen.highlight.BannerHeader
import it.jalvatia.android.ui.mainscreen.highlight.HeaderLocationMode
import it.jalvatia.android.utils.permissions.location.PermissionEventBus
import it.jalvatia.android.utils.permissions.location.RequestPermissionLocationOrigin

/**
 * Every collaborator except isSensorAndPermissionActive has a default, so callers can swap the
 * event sources, checks and buses.
 */
class LocationReminderViewModel(
    private val isSensorAndPermissionActive       : () -> Boolean,
    private val positionCore                      : PositionCore = PositionCore,
    private val observeWrongCountryError          : Observable<Unit> = LocationEventBus.observeWrongCountryError(),
    private val observeLocationTypeUpdate         : Observable<IDCLocation> = LocationEventBus.observeLocationTypeUpdate(),
    private val observeGpsLocationUpdate          : Observable<Location> = LocationEventBus.observeGpsLocationUpdate(),
    private val locationRemoteConfig              : LocationRemoteConfigData = LocationRemoteConfig().remoteConfig,
    private val checkDistance                     : () -> Boolean = checkDistanceDefault(),
    private val calculateDeltaDistance            : () -> Float = calculateDeltaDistanceDefault(),
    private val checkZipCodeAndAccuracy           : (Int) -> Boolean = checkZipCodeAndAccuracyDefault(),
    private val bannerHeader: BannerHeader        = BannerHeader,
    private val notifyRequestPermission           : PermissionEventBus = PermissionEventBus
) : ViewModel() {

    /** Composite disposable used to store the subscriptions to observables. */
    private val disposables = CompositeDisposable()

    /**
     * Subject used to notify the data used to show the Location Reminder banner.
     */
    private val locationReminderSubject: Subject<LocationReminderData> = BehaviorSubject.create()

    /**
     * Subject used to notify the clicks on the Location Reminder banner.
     */
    private val clicksSubject: Subject<Pair<ClickType, HeaderLocationMode>> = PublishSubject.create()

    companion object {
        // Compared with exact float equality, so only a delta of exactly 0f hides the banner on a
        // failed distance check.
        const val ZERO_DISTANCE = 0f
    }

    /**
     * During [init] we subscribe to the wrong country error and to the location observables.
     */
    init {
        // Both subscriptions start at construction, before any observer exists; the
        // BehaviorSubject keeps only the latest result for observers that come later.
        subscribeToWrongCountryError()
        subscribeToLocationUpdates()
    }

    /**
     * Check if the Location Reminder banner should be shown after getting the location.
     */
    private fun resolveReminderData(maxAccuracyWarning: Int): LocationReminderData {
        // Only a MANUAL location can show the banner; GPS, UNKNOWN and DEFAULT always resolve to
        // HIDDEN with a 0f delta.
        return when (positionCore.currentIdcLocation.locationType) {
            LocationType.GPS,
            LocationType.UNKNOWN,
            LocationType.DEFAULT -> LocationReminderData(0f, HeaderLocationMode.HIDDEN)
            LocationType.MANUAL -> {
                // A manual location with the sensor off or permission missing resolves to
                // LOW_ACCURACY.
                if (isSensorAndPermissionActive()) {
                    resolveReminderForAccuracy(maxAccuracyWarning)
                } else {
                    LocationReminderData(0f, HeaderLocationMode.LOW_ACCURACY)
                }
            }
        }
    }

    private fun resolveReminderForAccuracy(maxAccuracyWarning: Int): LocationReminderData {
        // An invalid GPS position and a failed zip code or accuracy check both fall through to the
        // same LOW_ACCURACY result.
        val hasValidLatLng = positionCore.locationGps.hasValidLatLng()
        if (hasValidLatLng) {
            val zipCodeUpdatedAndAccuracyOk = checkZipCodeAndAccuracy(maxAccuracyWarning)
            if (zipCodeUpdatedAndAccuracyOk) {
                return resolveDistanceReminder()
            }
        }
        return LocationReminderData(0f, HeaderLocationMode.LOW_ACCURACY)
    }

    private fun resolveDistanceReminder(): LocationReminderData {
        // The delta is computed before the check and carried in every result. If checkDistance is
        // true, the banner is hidden. If it is false, a delta of 0f is hidden and a delta of 1500f
        // gives HIGH_DISTANCE with 1500f.
        val deltaDistance = calculateDeltaDistance()
        return if (checkDistance()) {
            LocationReminderData(deltaDistance, HeaderLocationMode.HIDDEN)
        } else {
            val locationMode = if (deltaDistance == ZERO_DISTANCE) {
                HeaderLocationMode.HIDDEN
            } else {
                HeaderLocationMode.HIGH_DISTANCE
            }
            LocationReminderData(deltaDistance, locationMode)
        }
    }

    private fun subscribeToLocationUpdates() {
        // Either event triggers a full recompute from positionCore; event payloads are ignored,
        // and results are delivered on the main thread.
        Observable.merge(observeLocationTypeUpdate, observeGpsLocationUpdate)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onLocationUpdate() }
            .addTo(disposables)
    }

    /**
     * Subscribe to the wrong country error.
     */
    private fun subscribeToWrongCountryError() {
        observeWrongCountryError
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe() { onWrongCountry() }
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Only the subscriptions are disposed; the subjects are never completed.
        disposables.clear()
    }

    /**
     * Track the click on the close banner icon.
     */
    fun onCloseClicked() {
        // Sends the mode stored by the last observed emission, which is the last one a subscriber
        // received rather than the last one resolved.
        clicksSubject.onNext(Pair(ClickType.CLOSE, bannerHeader.lastHeaderLocationMode))
        bannerHeader.bannerIsClosed = true
    }

    private fun publishReminderData() {
        // maxAccuracyWarning is read from the config object on every publish.
        locationReminderSubject.onNext(
            resolveReminderData(locationRemoteConfig.maxAccuracyWarning)
        )
    }

    private fun storeHeaderLocationMode(data: LocationReminderData) {
        // Runs once per subscriber through doOnNext, so the same value is written again for each
        // active observer.
        bannerHeader.lastHeaderLocationMode = data.headerLocationMode
    }

    private fun onLocationUpdate() {
        publishReminderData()
    }

    private fun onWrongCountry() {
        // Skips resolution entirely and forces the banner hidden.
        locationReminderSubject.onNext(LocationReminderData(0f, HeaderLocationMode.HIDDEN))
    }

    fun initCheck() {
        // Lets the screen compute the banner state without waiting for a location event.
        publishReminderData()
    }

    /**
     * Used to get notified of clicks on the banner.
     *
     * @return a [Observable] of [Pair] of [ClickType] and [HeaderLocationMode].
     */
    fun observeClicks(): Observable<Pair<ClickType, HeaderLocationMode>> = clicksSubject

    /**
     * Used to get the data used to build the reminder banner.
     *
     * @return a [Observable] of [LocationReminderData].
     */
    fun observeLocationReminderData(): Observable<LocationReminderData> {
        // Each call returns a new wrapped stream; a new subscriber immediately receives the latest
        // value, which also updates the stored mode.
        return locationReminderSubject
            .doOnNext(::storeHeaderLocationMode)
    }

    /**
     * Called when the banner is clicked.
     */
    fun onBannerClicked() {
        clicksSubject.onNext(Pair(ClickType.BANNER, bannerHeader.lastHeaderLocationMode))
    }

    fun onShow() {
        // Clears the closed flag that onCloseClicked sets.
        bannerHeader.bannerIsClosed = false
    }

    fun requestGps() {
        // Only forwards the request to the permission bus.
        notifyRequestPermission.requestGps()
    }

    fun requestPermission() {
        // The origin tag tells the bus that the request came from this banner.
        notifyRequestPermission.requestPermission(RequestPermissionLocationOrigin.LOCATION_REMINDER)
    }
}
