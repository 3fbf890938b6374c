package com.melmerio.engage

import android.content.Context
import androidx.work.WorkManager

/** Holds the tracking layer's parts together for the SDK's Koin container (MockEngageModules). */
class TrackingManager(
    val context: Context,
    val eventTracker: EventTracker,
    val pendingEventDispatcher: PendingEventDispatcher,
    val packageInfoSource: PackageInfoSource,
    val workManager: WorkManager,
)
