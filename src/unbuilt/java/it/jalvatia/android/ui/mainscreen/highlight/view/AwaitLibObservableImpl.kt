/*
 * Turns the library's initialization Completable into a one-item Unit stream delivered on the
 * Android main thread, so callers can proceed once it is ready.
 */
package it.jalvatia.android.ui.mainscreen.highlight.view

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import it.jalvatia.android.utils.abtesting.apptimize.ApptimizeHandlerImpl
import java.util.concurrent.TimeUnit
import timber.log.Timber

class AwaitLibObservableImpl @JvmOverloads constructor(private val apptimizeInitObservable: Completable = ApptimizeHandlerImpl.getInstance().observeInitialization()) :
    AwaitLibObservable {

    companion object {
        /**
         * Upper bound, in seconds, on how long callers wait for initialization.
         */
        const val APPTIMIZE_TIMEOUT = 2L // In seconds
    }

    private fun observeInitializationWithTimeout(): Observable<Unit> {
        // toSingleDefault emits Unit when initialization completes. onErrorReturnItem also emits
        // Unit after a timeout or a failure, so the stream always emits once.
        return apptimizeInitObservable
            .timeout(APPTIMIZE_TIMEOUT, TimeUnit.SECONDS)
            .toSingleDefault(Unit)
            .onErrorReturnItem(Unit)
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun observeAwaitLib(): Observable<Unit> {
        return observeInitializationWithTimeout()
            .doOnError { Timber.e(it) }
            .onErrorReturnItem(Unit)
    }
}
