/*
 * Drives one masthead slot. One second after startRequest, it asks the factory for the primary
 * masthead and publishes each masthead through mastheadSubject. A load failure swaps in the
 * factory's fallback. outOfScreen and isShown decide whether a loaded ad is shown or hidden and
 * whether the sticky timer runs; on expiry stickySubject emits false. category must be set before
 * outOfScreen turns false, or onShow is skipped.
 */
package it.jalvatia.android.ui.gridheader

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import it.jalvatia.android.category.contract.model.Category
import java.util.concurrent.TimeUnit
import timber.log.Timber

class MastheadViewModel(
    private val mastheadFactory: MastheadFactory,
    private val supportSticky: Boolean,
    private val onAdLoaded: () -> Unit
) : MastheadLoadCallback {

    var category: Category? = null
    var customSlug: String? = null

    private var masthead: Masthead? = null
    private var isMastheadCreated = false
    private var isShown = false

    private var createDisposable: Disposable? = null

    private val mastheadSubject: PublishSubject<Masthead> = PublishSubject.create()
    private val stickySubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(supportSticky)
    private var stickyTimer = MastheadStickyTimer({ stickySubject.onNext(false) })

    var outOfScreen: Boolean = true
        set(value) {
            // Only real changes act; turning false while category is null stores the value but
            // never calls onShow.
            if (field != value) {
                field = value
                if (value) {
                    onHide()
                } else if (category != null) {
                    onShow()
                }
            }
        }

    private fun createMasthead(onCreate: () -> Unit) {
        val masthead = mastheadFactory.observePrimaryMasthead(this, category, customSlug)
        // The flag is set before replaceMasthead so that any previous masthead gets destroyed
        // there.
        isMastheadCreated = true
        replaceMasthead(masthead)
        onCreate()
    }

    private fun scheduleCreate(onCreate: () -> Unit) {
        // Disposing the pending create means repeated startRequest calls within one second produce
        // a single creation.
        createDisposable?.dispose()
        createDisposable = Completable.timer(CREATE_DELAY_SECONDS, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { Timber.d("createMasthead on timer") }
            .subscribe({ createMasthead(onCreate) }, { Timber.e(it) })
    }

    private fun replaceMasthead(newMasthead: Masthead) {
        masthead?.run {
            if (isShown) {
                hide()
            }
            // After onDestroy clears the flag, an old masthead is only hidden here, not destroyed
            // a second time.
            if (isMastheadCreated) {
                destroy()
            }
        }
        // Each new masthead restarts stickiness from supportSticky with a fresh countdown.
        stickyTimer.destroy()
        stickySubject.onNext(supportSticky)
        masthead = newMasthead
        mastheadSubject.onNext(newMasthead)
    }

    private fun startSticky() {
        if (supportSticky) {
            stickyTimer.start()
        }
    }

    fun observeMasthead(): Observable<Masthead> = mastheadSubject
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun observeSticky(): Observable<Boolean> = stickySubject
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    override fun onAdFailedToLoad() {
        masthead?.let { replaceMasthead(mastheadFactory.observeFallbackMasthead(it, this, category, customSlug)) }
    }

    override fun onAdLoaded() {
        onAdLoaded.invoke()
        // An ad that loads while hidden is kept hidden, and the sticky countdown starts only when
        // the ad is shown.
        if (isShown) {
            startSticky()
            masthead?.show()
        } else {
            masthead?.hide()
        }
    }

    fun onDestroy() {
        isMastheadCreated = false
        stickyTimer.destroy()
        masthead?.destroy()
    }

    fun onHide() {
        // A pending create is cancelled, so onHide within a second of startRequest means nothing
        // is created.
        createDisposable?.dispose()
        Timber.d("onHide")
        isShown = false
        // The elapsed time is kept, so the next startSticky resumes with the remaining delay.
        stickyTimer.stop()
        masthead?.hide()
    }

    fun onShow() {
        Timber.d("onShow")
        isShown = true
        // While outOfScreen is true, onShow only records isShown.
        if (isMastheadCreated && !outOfScreen) {
            onAdLoaded.invoke()
            startSticky()
            masthead?.let {
                it.show()
                it.doRequestAd()
            }
        }
    }

    fun startRequest() {
        // The ad request runs after creation, as the onCreate step of createMasthead.
        scheduleCreate {
            masthead?.doRequestAd()
        }
    }

    private companion object {
        const val CREATE_DELAY_SECONDS = 1L
    }
}
