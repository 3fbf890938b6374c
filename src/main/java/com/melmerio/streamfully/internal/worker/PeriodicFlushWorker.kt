/*
 * Flushes each tag returned by ClientDao.loadEvents through the base worker's one-tag-at-a-time
 * flush; an empty list ends the work as success.
 */
package com.melmerio.streamfully.internal.worker

import android.content.Context
import androidx.work.WorkerParameters
import dao.ClientDao
import di.AppInitializer
import io.reactivex.Single
import org.koin.core.component.get

/**
 * [RxWorker] that handles the delivery of the stored events
 * in a periodic fashion.
 */
internal class PeriodicFlushWorker(context: Context, parameters: WorkerParameters) : GenericEventsSenderWorker(context, parameters) {

    init {
        AppInitializer.init(context)
    }

    private fun eventsFrom(clientDao: ClientDao): List<String> {
        return clientDao.loadEvents()
    }

    override fun loadEvents(): Single<List<String>> {
        val clientDao = get<ClientDao>()
        // The DAO query runs only on subscription, so it executes on the base worker's background
        // scheduler.
        return Single.fromCallable { eventsFrom(clientDao) }
    }
}
