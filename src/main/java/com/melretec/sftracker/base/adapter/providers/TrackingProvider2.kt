/*
 * An adapter binding that is configured through `initialize` with a bundle of scope, URL, optional
 * muid, dispatcher and timestamp source.
 */
package com.melretec.sftracker.base.adapter.providers

import com.melretec.sftracker.base.adapter.TrackerAdapterBinding
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

public interface TrackingProvider2 : TrackerAdapterBinding {


    public fun initialize(values: TrackingValues)

    /**
     * The timestamp lambda returns epoch milliseconds as a decimal string, computed fresh on each
     * call. The dispatcher defaults to IO.
     */
    public data class TrackingValues(
        val coroutineScope: CoroutineScope,
        val url: String,
        val muid: String? = null,
        val dispatcher: CoroutineDispatcher = Dispatchers.IO,
        val timeStamp: () -> String = { System.currentTimeMillis().toString() }
    )
}
