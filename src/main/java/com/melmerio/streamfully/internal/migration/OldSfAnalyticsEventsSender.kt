/*
 * Carries event groups recorded by the older analytics store over to a StreamFully client, marking
 * each group so it is handled once. On the given scheduler, migrate loads every group and drops
 * those already carrying the HEADER marker with value "ai". If any remain, it writes that marker
 * for each before asking the factory for a client. Construction registers the object as a
 * lifecycle observer through the coroutine scope and cancels several named WorkManager jobs and
 * tags. ON_STOP disposes all subscriptions made through migrate.
 */
package com.melmerio.streamfully.internal.migration

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.work.WorkManager
import dao.AttributeDao
import dao.ClientDao
import com.melmerio.logstreamer.SFTimber
import com.melmerio.streamfully.StreamFullyClient
import event.model.EventAttribute
import event.model.EventGroup
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timing.EventType

internal class OldSfAnalyticsEventsSender(
    private val eventStore: AttributeDao,
    private val eventWriter: ClientDao,
    private val logger: SFTimber,
    private val scheduler: Scheduler,
    scope: CoroutineScope,
    lifecycleProvider: () -> Lifecycle,
    workManager: WorkManager
) : LifecycleObserver {

    private var client: StreamFullyClient? = null

    private val disposables = CompositeDisposable()

    init {
        scope.launch { lifecycleProvider().addObserver(this@OldSfAnalyticsEventsSender) }
        configureWork(workManager)
    }

    private fun isNotMigrated(group: EventGroup): Boolean {
        // A group counts as migrated once any of its attributes is the HEADER marker that
        // markEventsForMigration writes, so repeated calls skip groups already marked.
        return group.attributes.none { it.type == EventType.HEADER && it.value == "ai" }
    }

    private fun loadEvents(): List<EventGroup> = eventStore.getAll()

    private fun filterMigratable(list: List<EventGroup>): List<EventGroup> = list.filter(::isNotMigrated)

    private fun hasEventsToMigrate(list: List<EventGroup>): Boolean {
        val hasEvents = list.isNotEmpty()
        if (!hasEvents) {
            logger.d("no old events to migrate")
        }
        else {
            logger.d("${list.size} event(s) recorded with SFAnalytics to migrate")
        }

        return hasEvents
    }

    private fun markEventsForMigration(list: List<EventGroup>) {
        val attributes = list.map { group ->
            EventAttribute(group.header.identifier, EventType.HEADER, "ai", "SFAnalytics")
        }
        eventWriter.insert(attributes)
        logger.d("${attributes.size} event(s) recorded with SFAnalytics to migrate")
    }
    /**
     * Without observeOn, loading, filtering, marking and the success callback all run on
     * scheduler, and the filter turns an empty list into a Maybe that completes without emitting.
     */
    private fun buildSendChain(): Maybe<Unit> {
        return Single.fromCallable(::loadEvents)
            .subscribeOn(scheduler)
            .map(::filterMigratable)
            .filter(::hasEventsToMigrate)
            .map(::markEventsForMigration)
    }

    fun migrate(clientFactory: (String) -> StreamFullyClient) {
        buildSendChain()
            .subscribe({
                client = clientFactory("SFAnalytics")
            },
                { e -> logger.e(e) })
            .addTo(disposables)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    internal fun onStop() {
        // A disposed CompositeDisposable disposes anything added to it later, so a migrate call
        // after ON_STOP is cancelled as soon as it subscribes.
        disposables.dispose()
    }

    private companion object

    private fun configureWork(workManager: WorkManager) {
        // The flush and upload jobs are cancelled by both unique name and tag, covering work
        // enqueued either way.
        workManager.cancelUniqueWork("periodicFlushInBackground")
        workManager.cancelAllWorkByTag("periodicFlushInBackground")
        workManager.cancelUniqueWork("processBackground")
        workManager.cancelUniqueWork("uploadWorker")
        workManager.cancelAllWorkByTag("uploadWorker")
    }
}
