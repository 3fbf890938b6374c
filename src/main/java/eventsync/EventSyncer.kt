/*
 * Uploads stored events on each Metronome tick and deletes them once the uploader reports success.
 * Construction starts three subscriptions on the scheduler: a one-time purge of old rows, a
 * listener for upload results, and the tick pipeline. Each tick reads this app's events from the
 * store, groups them, and hands each batch to the uploader. A failed batch stays in the store, so
 * it is read again on a later tick. dispose() stops the metronome and cancels all of these
 * subscriptions, including the requests the uploader added.
 */
package eventsync

import app.clock.AppIdFormatter
import com.melmerio.logstreamer.SFTimber
import com.melmerio.streamfully.internal.networking.data.GroupOfEvents
import dao.AttributeDao
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import metronome.Metronome
import metronome.MetronomeTick
import app.tracking.AnalyticsTracker
import timing.EventType
import java.util.concurrent.TimeUnit

internal class EventSyncer(
    val repository: Metronome,
    private val store: AttributeDao,
    private val clock: AnalyticsTracker,
    private val grouper: EventGrouper,
    private val sender: EventUploader,
    private val scheduler: Scheduler,
    private val appId: String,
    private val logger: SFTimber
) {

    private companion object {
        /**
         * Read as 7 days, which is 604,800,000 ms, when computing the purge cutoff.
         */
        private const val dbRetention = 7
        private val unit = TimeUnit.DAYS
    }

    private val disposables = CompositeDisposable()

    /**
     * The results listener is subscribed before ticks can trigger sends, because results emitted
     * before that subscription is active are not replayed by the uploader's PublishSubject.
     */
    init {
        removeOldEvents()
        observeSentEvents()
        observeTics()
    }

    internal fun dispose() {
        repository.stop()
        disposables.dispose()
    }
    

    /**
     * The tick argument is not read; every call takes a fresh snapshot of the whole store.
     */
    private fun fetchEvents(tic: MetronomeTick): List<GroupOfEvents> {
        logger.v(formAppIdLog("fetch events"))

        // only events whose "ai" header attribute matches this app id, at most 60 of them
        val groups = store.getAll()
                .filter { it.attributes.any { it.type == EventType.HEADER && it.key == "ai" && it.value == appId } }
                .sortedWith(EventGroupComparator())
                .take(60)

        return grouper.groupEvents(groups)
    }

    private fun sendEvents(events: GroupOfEvents) {
        logger.d(formAppIdLog("sending [${events.events.size}] events [$events]"))
        sender.send(events, disposables)
    }

    /**
     * flatMapIterable emits each batch separately, so each batch becomes its own request. An error
     * from the store or the grouper ends the tick stream, and it is only logged.
     */
    private fun observeTics() {
        repository.ticks
                .subscribeOn(scheduler)
                .flatMapIterable(this::fetchEvents)
                .map(this::sendEvents)
                .subscribe({ /* nothing*/ }, this::onErrorObservingTicks)
                .addTo(disposables)
    }

    private fun onErrorObservingTicks(throwable: Throwable) {
        logger.e(throwable, formAppIdLog("error observing metronome tics"))
    }

    /**
     * The Boolean is the upload outcome. Only a success removes rows, by the identifiers of the
     * Events sent in the batch.
     */
    private fun deleteSentEvents(group: Pair<GroupOfEvents, Boolean>) {
        val sentEvent = group.first

        if (group.second) {
            val ids = sentEvent.events.map { it.identifier }
            store.deleteByIds(ids)
            logger.d(formAppIdLog("deleted from the db ${ids.size} successful sent events $ids"))
        } else {
            logger.d(formAppIdLog("cannot delete the events from the db because they were not successfully sent to the server"))
        }
    }

    private fun onErrorObservingSentEvents(throwable: Throwable) {
        logger.e(throwable, formAppIdLog("error observing the successful sent events"))
    }

    private fun observeSentEvents() {
        sender.eventsFlowable()
                .subscribeOn(scheduler)
                .subscribe(this::deleteSentEvents, this::onErrorObservingSentEvents)
                .addTo(disposables)
    }

    private fun onErrorRemovingOldEvents(throwable: Throwable) {
        logger.e("error removing old items")
    }

    private fun onCompleteRemovingOldEvents() {
        logger.d("old items removed")
    }

    /**
     * The cutoff is clock.now() minus 604,800,000 ms. The purge runs only once, at construction.
     */
    private fun removeOldEvents() {
        val oldTime = clock.now() - unit.toMillis(dbRetention.toLong())
        Completable.fromAction { store.deleteOlderThan(oldTime).also { logDeletedRows(it) } }
                .subscribeOn(scheduler)
                .subscribe(this::onCompleteRemovingOldEvents, this::onErrorRemovingOldEvents)
                .addTo(disposables)
    }

    private fun logDeletedRows(count: Int) {
        logger.d("removed $count event(s) because they were older than $dbRetention ${unit.name}")
    }

    private fun formAppIdLog(log: String): String {
        return AppIdFormatter.formatAppId(log, appId)
    }
}
