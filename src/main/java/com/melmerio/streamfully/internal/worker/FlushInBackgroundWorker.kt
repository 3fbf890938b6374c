package com.melmerio.streamfully.internal.worker

import android.content.Context
import androidx.work.WorkerParameters
import com.melmerio.logstreamer.SFTimber
import io.reactivex.Single
import org.koin.core.component.inject

/**
 * A [RxWorker] that handles the delivery of the stored events of a single app.
 *
 *
 * This Worker is enqueued with input data, which must contain the "APP_ID"
 */
internal class FlushInBackgroundWorker(context: Context, parameters: WorkerParameters)
    : GenericEventsSenderWorker(context, parameters) {

    private val timber: SFTimber by inject()

    override fun loadEvents(): Single<List<String>> {
        val appId = inputData.getString("APP_ID")
        // A missing APP_ID gives an empty list, which the base class reports as success, so no
        // retry is scheduled.
        return Single.just(if (!hasAppId(appId)) listOf() else listOf(appId!!))
    }

    private fun hasAppId(appId: String?): Boolean {
        if (appId == null) {
            timber.d("Cannot flush the data, missing appId")
            return false
        }
        timber.d("appId = [$appId]")
        return true
    }

    companion object
}
