/*
 * Wraps the Observable a subclass builds in createObservable so that, by default, upstream work
 * runs on the io scheduler and items are delivered on the Android main thread.
 */
package it.jalvatia.android.ui.base.usecases

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**A UseCase that returns an Observable*/
abstract class UseCaseObservable<in Params, T> {

    /**Executes*/
    fun execute(params: Params, schedulerSubscribe:Scheduler = Schedulers.io(),
                 schedulerObserver:Scheduler = AndroidSchedulers.mainThread()) : Observable<T> =
            createObservable(params)
                    .subscribeOn(schedulerSubscribe)
                    .observeOn(schedulerObserver)

    /**
     * Called synchronously on the caller's thread during execute; only subscription to the
     * returned Observable moves to schedulerSubscribe.
     */
    protected abstract fun createObservable(params: Params): Observable<T>

    /**
     * A singleton that can be passed as Params when no input is needed.
     */
    object None
}
