/*
 * Drives a landing screen that asks for location permission. It forwards the screen's click and
 * its permission results to LocationPermissionHandler. It also listens to the handler's two
 * response streams and turns each response into either a finish event or an open-settings event
 * for the screen to observe. Both subscriptions start in init and share one CompositeDisposable,
 * which is disposed in onCleared. The request stream is passed through from the handler with only
 * its schedulers changed.
 */
package it.jalvatia.android.ui.mainscreen.landingpermission

import androidx.lifecycle.ViewModel

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import it.jalvatia.android.utils.permissions.location.LocationPermissionHandler
import it.jalvatia.android.utils.permissions.location.RequestPermissionLocationOrigin
import it.jalvatia.android.utils.permissions.location.RequestPermissionLocationType
import it.jalvatia.android.utils.permissions.location.ResponsePermissionLocationType
import it.jalvatia.android.utils.remoteconfig.UrlRemoteConfig

import timber.log.Timber

class LandingPermissionViewModel(
    private val locationPermissionHandler: LocationPermissionHandler,
    private val landingPermissionType: LandingPermissionType?,
    urlRemoteConfig: UrlRemoteConfig = UrlRemoteConfig()
): ViewModel() {

    /**
     * Both subjects replay their last event, so an observer that subscribes later still receives a
     * finish or open-settings signal that was already emitted.
     */
    private val openSettingsSubject: BehaviorSubject<Unit> = BehaviorSubject.create()
    private val finishSubject: BehaviorSubject<Unit> = BehaviorSubject.create()
    private val disposables = CompositeDisposable()

    /**
     * The URL is computed by the initializer on first access and then reused.
     */
    val preciseLocationModalUrl: String by lazy(PreciseLocationUrlInitializer(urlRemoteConfig))

    init {
        subscribeLocationResponses()
        subscribeSettingsResponses()
    }

    private fun subscribeLocationResponses(){
        locationPermissionHandler.observeResponseLocation()
            .subscribe(
                {
                    // NONE, ONLY_FOREGROUND and ALL close the screen. The two don't-ask-again
                    // results send the user to settings instead. Any other value is ignored.
                    when(it) {
                        ResponsePermissionLocationType.NONE,
                        ResponsePermissionLocationType.ONLY_FOREGROUND,
                        ResponsePermissionLocationType.ALL -> {finishSubject.onNext(Unit)}
                        ResponsePermissionLocationType.DONT_ASK_AGAIN,
                        ResponsePermissionLocationType.DONT_ASK_AGAIN_FOREGROUND -> {openSettingsSubject.onNext(Unit)}
                        else -> {}
                    }
                },
                {
                    // An error only gets logged, but it also ends this subscription, so later
                    // location responses are no longer handled.
                    Timber.e(it)
                }
            )
            .addTo(disposables)
    }

    private fun subscribeSettingsResponses() {
        locationPermissionHandler.observeResponseFromSettings()
            .subscribe(
                {
                    handleSettingsResponse(it)
                },
                {
                    Timber.e(it)
                }
            )
            .addTo(disposables)
    }

    /**
     * Whatever value comes back from settings, including null, the screen is told to finish.
     */
    private fun handleSettingsResponse(responsePermissionLocationType: ResponsePermissionLocationType?) {
        finishSubject.onNext(Unit)
    }

    fun handleClickByType() {
        // With no landing type, a click does nothing and no permission request is made.
        if (landingPermissionType == null) return
        requestLocationPermission(
            when (landingPermissionType) {
                LandingPermissionType.REMINDER_BACKGROUND ->
                    RequestPermissionLocationOrigin.LANDING_REMINDER_BACKGROUND
                LandingPermissionType.DONT_ASK_AGAIN ->
                    RequestPermissionLocationOrigin.LANDING_DONT_ASK_AGAIN
                // Both fine-permission landing types map to the same request origin.
                LandingPermissionType.LAST_TIME_FINE_PERMISSION,
                LandingPermissionType.FINE_PERMISSION ->
                    RequestPermissionLocationOrigin.LANDING_FINE_PERMISSION
            }
        )
    }

    private fun requestLocationPermission(requestPermissionLocationOrigin: RequestPermissionLocationOrigin) {
        locationPermissionHandler.requestPermission(requestPermissionLocationOrigin)
    }

    /**
     * The results are passed on unchanged. The outcome comes back through observeResponseLocation
     * and is handled in subscribeLocationResponses.
     */
    fun onPermissionResponse(
        requestCode: Int,
        grantResults: IntArray
    ) {
        locationPermissionHandler.onPermissionResponse(requestCode, grantResults)
    }

    /**
     * The outcome of returning from settings arrives through observeResponseFromSettings, which
     * always leads to finish.
     */
    fun onPermissionResponseFromSettings() {
        locationPermissionHandler.onPermissionResponseFromSettings()
    }

    fun observeFinish(): Observable<Unit> =
        finishSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    fun observeOpenSettings(): Observable<Unit> =
        openSettingsSubject
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    fun observeRequestLocation(): Observable<RequestPermissionLocationType> =
        locationPermissionHandler.observeRequestLocation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Disposing stops both handler subscriptions created in init.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
