/*
 * Wraps the Completable a subclass builds in createCompletable so that, by default, subscription
 * work runs on the io scheduler and completion is delivered on the Android main thread.
 */
package it.jalvatia.android.ui.base.usecases

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**A UseCase that returns a Completable*/
abstract class UseCaseCompletable<in Params> {

    /**Executes*/
    fun execute(params: Params, schedulerSubscribe:Scheduler = Schedulers.io(),
                 schedulerObserver:Scheduler = AndroidSchedulers.mainThread()) : Completable =
            createCompletable(params)
                    .subscribeOn(schedulerSubscribe)
                    .observeOn(schedulerObserver)

    /**
     * Called synchronously on the caller's thread during execute; only subscription to the
     * returned Completable moves to schedulerSubscribe.
     */
    protected abstract fun createCompletable(params: Params): Completable

    /**
     * A singleton that can be passed as Params when no input is needed.
     */
    object None
}
