/*
 * Wraps the Single a subclass builds in createSingle so that, by default, work runs on the io
 * scheduler and the result arrives on the Android main thread.
 */
package it.jalvatia.android.ui.base.usecases

import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**A UseCase that returns a single*/
abstract class UseCaseSingle<in Params, T> {

    /**Executes*/
    fun execute(params: Params, schedulerSubscribe:Scheduler = Schedulers.io(),
                 schedulerObserver:Scheduler = AndroidSchedulers.mainThread()) : Single<T> =
            createSingle(params)
                    .subscribeOn(schedulerSubscribe)
                    .observeOn(schedulerObserver)

    /**
     * Called synchronously on the caller's thread during execute; only subscription to the
     * returned Single moves to schedulerSubscribe.
     */
    protected abstract fun createSingle(params: Params): Single<T>

    /**
     * A singleton that can be passed as Params when no input is needed.
     */
    object None
}
