package it.jalvatia.android.analytics.install.installreferrer

import android.content.Context

/** Fetches the install referrer and hands it to [callback]. */
internal interface ReferrerFetcher {

    fun fetchReferrer(context: Context, callback: (String) -> Unit)
}
