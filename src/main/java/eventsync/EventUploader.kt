/*
 * Sends one batch per call to the API and publishes every outcome as a (batch, success) pair,
 * which EventSyncer listens to. Results go through a PublishSubject exposed as a Flowable that
 * buffers them.
 */
package eventsync

import app.analytics.ApiService
import app.clock.ValueCache
import com.melmerio.streamfully.internal.networking.data.GroupOfEvents
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import retrofit2.HttpException

internal class EventUploader(
    private val api: ApiService,
    private val appToken: ApiClient,
    private val scheduler: Scheduler
) {
    companion object {
        val client = ValueCache()

        fun registry() = client
    }

    /**
     * A listener receives only the results that arrive after it subscribes.
     */
    private val eventsSubject = PublishSubject.create<Pair<GroupOfEvents, Boolean>>()

    private val sentEventsFlowable: Flowable<Pair<GroupOfEvents, Boolean>> =
            eventsSubject.toFlowable(BackpressureStrategy.BUFFER)

    internal fun eventsFlowable(): Flowable<Pair<GroupOfEvents, Boolean>> {
        return sentEventsFlowable
    }

    /**
     * The request is added to the caller's CompositeDisposable, so disposing it cancels a request
     * still in flight. Errors from fetching the token or from the API call both end up as a false
     * result.
     */
    internal fun send(events: GroupOfEvents, disposables: CompositeDisposable) {
        Single.just(events)
                .subscribeOn(scheduler)
                .flatMapCompletable(::performRequest)
                .subscribe(
                        { notifyEvents(events, true) },
                        { notifyEvents(events, false, it) }
                )
                .addTo(disposables)
    }

    private fun performRequest(events: GroupOfEvents): Completable {
        return appToken.token().let { info ->
            api.send(info.securityToken, info.expireToken, events)
        }
    }

    private fun notifyEvents(events: GroupOfEvents, success: Boolean, throwable: Throwable? = null) {
        // An HTTP 400 also calls clearToken before the failure is published.
        if (throwable is HttpException && throwable.code() == 400) appToken.clearToken()

        eventsSubject.onNext(Pair(events, success))
    }

}
