package com.melmerio.streamfully.internal.worker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import com.melmerio.logstreamer.SFTimber
import dao.AttributeDao
import di.AppInitializer
import di.LibraryKoinComponent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import metronome.Metronome
import metronome.MetronomeState
import metronome.MetronomeTick
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import readiness.ReadinessMonitor
import readiness.ReadinessTracker
import eventsync.EventGrouper
import eventsync.EventSyncer
import eventsync.EventUploader
import timing.TimeInterval
import app.tracking.AnalyticsTracker
import java.util.concurrent.ConcurrentHashMap

/**
 * Super class for workers that load and flush events
 */
internal abstract class GenericEventsSenderWorker(
        context: Context,
        parameters: WorkerParameters
) : RxWorker(context, parameters), LibraryKoinComponent {

    private var backgroundScheduler: Scheduler = Schedulers.io()
    private val timber: SFTimber by inject()
    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * Keyed by tag so each tag gets at most one syncer; a concurrent map because onStopped
     * iterates it while flushes may be adding entries.
     */
    private val activeFlushers = ConcurrentHashMap<String, EventSyncer>()

    /**
     * Initializes the library
     */
    init {
        // Runs at construction, before any lazy Koin lookup such as timber; createWork calls it
        // again.
        AppInitializer.init(context)
    }

    /**
     * Should load the tags of the events to flush
     *
     * @return a [Single] that loads the tags
     */
    internal abstract fun loadEvents(): Single<List<String>>

    override fun createWork(): Single<Result> {

        // init the library here again
        AppInitializer.init(applicationContext)

        timber.d("Worker $this, with tag ${tags.joinToString(",")}: createWork")
        // Only exceptions thrown while building the chain reach this catch; errors emitted later
        // by the Single are not turned into failure here.
        return try {
            loadEvents().flatMap { flushAll(it) }
        } catch (e: Exception) {
            timber.e("GenericEventsSenderWorker", *arrayOf<Any?>(e))
            Single.just(Result.failure())
        }
    }

    /**
     * The same scheduler is passed to every EventSyncer, so syncers and the readiness stream share
     * it.
     */
    override fun getBackgroundScheduler(): Scheduler {
        return backgroundScheduler
    }

    override fun onStopped() {
        super.onStopped()
        timber.d("onStopped")
        // Syncers are disposed but not removed from the map.
        disposables.dispose()
        for ((_, flusher) in activeFlushers) {
            flusher.dispose()
        }
    }

    /**
     * Subscribes to flush all the events
     *
     * @param tags the tags of all the events we want to flush
     * @return a [Single] which, when subscribed, will tell when all the events are flushed / uploaded
     */
    private fun flushAll(tags: List<String>): Single<Result> {
        // No tags means nothing to send, so the result is success and WorkManager will not retry.
        return if (tags.isEmpty()) {
            Single.just(Result.success())
        } else {
            flushTagsOf(tags)
        }
    }

    /**
     * Flushes all the tags and collects the results of all the
     * single flushers.
     *
     * @return [Single] signaling when all the events are flushed / uploaded
     */
    private fun flushTagsOf(tags: List<String>): Single<Result> {
        return Flowable.fromIterable(tags)
                .concatMap { flushTag(it).toFlowable() }
                .toList()
                .map { resultFromList(it) }
    }

    /**
     * Any non-success, failure included, becomes retry: [success, failure] gives retry. An empty
     * list gives success.
     */
    private fun resultFromList(results: List<Result>): Result {
        results.forEach {
            if (it !is Result.Success) {
                return Result.retry()
            }
        }
        return Result.success()
    }

    /**
     * Flushes a given tag once the [ReadinessMonitor] reports a ready state
     *
     * @return a [Single] with the [Result] of the flush of the tag
     */
    private fun flushTag(tag: String): Single<Result> {
        // Exceptions while resolving dependencies land in the catch, which disposes any syncer for
        // the tag and returns failure; resultFromList then turns that into retry.
        return try {
            val attributes = get<AttributeDao>()
            val eventGrouper = get<EventGrouper>()
            // One uploader per tag, created through Koin parameters.
            val eventUploader = get<EventUploader> { parametersOf(tag) }
            val readinessMonitor = get<ReadinessMonitor> { parametersOf(false) }
            readinessMonitor.states().subscribeOn(getBackgroundScheduler()).distinctUntilChanged()
                    .filter { isReadyState(it) }
                    .doOnNext {
                        startFlush(
                                attributes,
                                ReadinessTracker(readinessMonitor, timber),
                                eventGrouper,
                                eventUploader,
                                tag
                        )
                    }
                    .flatMap { eventUploader.eventsFlowable() }
                    .take(1L)
                    .singleOrError()
                    .map { finishFlush(tag, it) }
        } catch (e: Exception) {
            timber.e("FlushInBackgroundWorker", e)
            activeFlushers[tag]?.dispose()
            Single.just(Result.failure())
        }
    }

    /**
     * Starts the flushing procedure for a given tag
     */
    private fun startFlush(
            attributes: AttributeDao,
            client: AnalyticsTracker,
            eventGrouper: EventGrouper,
            eventUploader: EventUploader,
            tag: String
    ) {
        // A repeated ready state reuses the existing entry instead of creating a second syncer for
        // the same tag.
        if (!activeFlushers.containsKey(tag)) {
            // The cast in apply expects repository to hold the IdleStateMonitor passed here;
            // emitIdle then sends the one tick that starts this syncer.
            activeFlushers[tag] = EventSyncer(
                    repository = IdleStateMonitor(),
                    store = attributes,
                    clock = client,
                    grouper = eventGrouper,
                    sender = eventUploader,
                    scheduler = getBackgroundScheduler(),
                    appId = tag,
                    logger = timber
            ).apply { (repository as IdleStateMonitor).emitIdle() }
        }
    }

    /**
     * Determines whether the readiness state allows flushing.
     *
     * @return true if the state is one of [ReadinessMonitor.State.INITIALIZED] or
     * [ReadinessMonitor.State.ERROR]; false otherwise
     */
    private fun isReadyState(it: ReadinessMonitor.State): Boolean {
        // ERROR counts as ready too, so a readiness error still lets stored events be sent.
        return it == ReadinessMonitor.State.INITIALIZED || it == ReadinessMonitor.State.ERROR
    }

    /**
     * Finishes the flushing process for a given tag.
     */
    private fun finishFlush(tag: String, params: Pair<*, Boolean>): Result {
        // Only the Boolean is read; false gives retry so the events are tried again later.
        val (_, success) = params
        activeFlushers[tag]?.dispose()
        return if (success) Result.success() else Result.retry()
    }

    /**
     * A [Metronome] that stays idle and ticks only when [emitIdle] is called
     */
    class IdleStateMonitor : Metronome {

        private val subject = io.reactivex.subjects.BehaviorSubject.create<MetronomeTick>()
        private val stream: Flowable<MetronomeTick> = Flowable.empty<MetronomeTick>()
        /**
         * State is always IDLE and start does nothing, so ticks come only from emitIdle.
         */
        private val state: MetronomeState = MetronomeState.IDLE

        override fun start() {}
        override fun stop() {}
        // Ticks sent with no pending demand are dropped.
        override val ticks: Flowable<MetronomeTick>
            get() = subject.toFlowable(BackpressureStrategy.DROP)

        override fun getState(): MetronomeState {
            return state
        }

        override fun setInterval(interval: TimeInterval) {}

        fun emitIdle() {
            subject.onNext(MetronomeTick())
        }
    }
}
