/*
 * Builds a Koin module that wires the tracking pipeline. EventStorage persists events to a log
 * file, the pending dispatcher and EventTracker both work on that storage, and TrackingManager
 * combines the tracker, the shared dispatcher, package info and WorkManager. Every binding is a
 * lazy single, so order inside the block does not matter.
 */
package com.melmerio.engage

import android.content.Context
import androidx.work.WorkManager
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin bindings of the tracking components. The "mock" qualifier gives a no-op [TrackingSettings];
 * the unqualified one is backed by the app's `Context`.
 */
object MockEngageModules {
    fun createModule() = module {
        single<TrackingSettings>(named("mock")) { NoOpTrackingSettings() }
        single<TrackingSettings> { TrackingPreferences(get<Context>()) }
        single<PendingEventDispatcher> {
            // Single, so this dispatcher and TrackingManager share one PendingEventDispatcher instance.
            TrackingEventDispatcher2(get<AnalyticsSink>(), get<EventStorageHolder>())
        }
        single<AnimationMarker> {
            TrackingEventFactory(
                get<ConfigStore>(),
                get<InstallationHolder>(),
                get<ConfigStore3>(),
                get<CustomerIdentityStore>(),
                get<AppIdProvider>(),
                get<AdvertisingDataSink>(),
                get<PermissionStore>()
            )
        }
        single<EventStorageHolder> {
            // Both the dispatcher and EventTracker receive this one storage instance, so they read
            // and write the same "TrackingEvents.log".
            EventStorage(get<Context>(), get<Logger>(), "TrackingEvents.log")
        }
        single<EventTracker> {
            TrackingEventDispatcher(
                get<EventStorageHolder>(),
                get<PendingEventDispatcher>(),
                get<TrackingSettings>()
            )
        }
        single<TrackingManager> {
            // WorkManager is obtained when TrackingManager is first resolved, not when the module
            // is built.
            TrackingManager(
                get<Context>(),
                get<EventTracker>(),
                get<PendingEventDispatcher>(),
                get<PackageInfoSource>(),
                WorkManager.getInstance(get<Context>())
            )
        }
    }
}
