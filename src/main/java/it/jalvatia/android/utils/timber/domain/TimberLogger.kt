package it.jalvatia.android.utils.timber.domain

import it.jalvatia.android.utils.CrashlyticsTree
import timber.log.Timber

/**
 * Plants the Crashlytics tree, once per process.
 */
class TimberLogger {

    fun initialize() {
        if (Timber.forest().none { it is CrashlyticsTree }) Timber.plant(CrashlyticsTree())
    }
}
