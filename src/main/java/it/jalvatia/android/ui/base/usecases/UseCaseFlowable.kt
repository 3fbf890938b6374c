/*
 * Wraps the Flowable a subclass builds in createFlowable so that, by default, upstream work runs
 * on the io scheduler and items are delivered on the Android main thread.
 */
package it.jalvatia.android.ui.base.usecases

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**A UseCase that returns a Flowable*/
abstract class UseCaseFlowable<in Params, T> {

    /**Executes*/
    fun execute(params: Params, schedulerSubscribe:Scheduler = Schedulers.io(),
                 schedulerObserver:Scheduler = AndroidSchedulers.mainThread()) : Flowable<T> =
            createFlowable(params)
                    .subscribeOn(schedulerSubscribe)
                    .observeOn(schedulerObserver)

    /**
     * Called synchronously on the caller's thread during execute; only subscription to the
     * returned Flowable moves to schedulerSubscribe.
     */
    protected abstract fun createFlowable(params: Params): Flowable<T>

    /**
     * A singleton that can be passed as Params when no input is needed.
     */
    object None
}
