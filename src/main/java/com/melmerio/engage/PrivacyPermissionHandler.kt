/*
 * Applies privacy and notification permission changes. Each method reads the current
 * PermissionState, replaces one field, stores the result in the PermissionStore cache and rewrites
 * both preference flags. Only when the SDK status is INITIALIZED_IN_FOREGROUND and the user is
 * opted in does it then start every component and trigger an installation update. The profiling
 * path also sets the flag on an EngageInitializer resolved from Koin, tracks a PERMISSION_CHANGE
 * session event and cancels the "InstalledAppsWorker" unique work.
 */
package com.melmerio.engage

import com.melmerio.sdk.EngagePrivacy
import com.melmerio.sdk.internal.initialization.EngageInitializer
import com.melmerio.sdk.model.AnalyticsSessionEventType
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class PrivacyPermissionHandler(
    private val permissionStore: PermissionStore,
    private val optInManager: OptInManager,
    private val componentPair: ComponentPair,
    private val workerFactory: WorkManagerFactory,
    private val installationSyncManager: InstallationSyncManager,
    private val analyticsSink: AnalyticsSink,
    private val sdkStatusHolder: SdkStatusHolder,
) : PrivacySettings, KoinComponent {

    /**
     * Every Koin lookup made through this component goes to the container returned by
     * KoinAccess.requireKoin().
     */
    override fun getKoin(): Koin = KoinAccess.requireKoin()

    override fun updatePrivacy(privacy: EngagePrivacy, granted: Boolean) {
        when (privacy) {
            EngagePrivacy.PROFILING -> {
                val self: Any = this
                // The initializer is resolved at call time: from the scope when this object is a
                // scope component, otherwise from KoinAccess.
                val initializer = when (self) {
                    is KoinScopeComponent -> self.scope.get<EngageInitializer>()
                    else -> KoinAccess.requireKoin().get<EngageInitializer>()
                }
                initializer.profilingPermissionGranted = granted

                val currentPermissions = permissionStore.getPermissions()
                // Only the profiling field changes. Example: the current state (false, true) with
                // granted = true becomes (true, true).
                val updatedPermissions = PermissionState(granted, currentPermissions.notificationPermission)

                permissionStore.cachedPermissions = updatedPermissions

                permissionStore.prefs.setBoolean(
                    "is_user_profiling_permission_granted",
                    updatedPermissions.profilingPermission
                )

                permissionStore.prefs.setBoolean(
                    "is_user_notification_permission_granted",
                    updatedPermissions.notificationPermission
                )
                analyticsSink.trackSession(AnalyticsSessionEventType.PERMISSION_CHANGE)

                // The check comes after persisting, so the change is stored even when the SDK
                // isn't initialized in the foreground or the user isn't opted in; those cases only
                // skip the restart and sync.
                if (sdkStatusHolder.sdkStatus == SdkStatus.INITIALIZED_IN_FOREGROUND
                    && optInManager.isOptedIn
                ) {
                    componentPair.items.forEach { it.start() }
                    val workManager = workerFactory.provider.invoke()
                    // If the provider yields no WorkManager, the cancellation is skipped, but the
                    // installation update below still runs.
                    if (workManager != null) {
                        workManager.cancelUniqueWork("InstalledAppsWorker")
                    }
                    installationSyncManager.updateInstallation()
                }
            }
        }
    }

    override fun updateNotificationPermission(hasAppProfilingPermission: Boolean) {
        val currentPermissions = permissionStore.getPermissions()
        // The argument becomes the notification flag, and the profiling flag is kept from the
        // current state.
        val updatedPermissions = PermissionState(currentPermissions.profilingPermission, hasAppProfilingPermission)

        permissionStore.cachedPermissions = updatedPermissions
        permissionStore.prefs.setBoolean(
            "is_user_profiling_permission_granted",
            updatedPermissions.profilingPermission
        )
        permissionStore.prefs.setBoolean(
            "is_user_notification_permission_granted",
            updatedPermissions.notificationPermission
        )

        // Unlike the profiling path, this one tracks no analytics event and cancels no work.
        if (sdkStatusHolder.sdkStatus == SdkStatus.INITIALIZED_IN_FOREGROUND
            && optInManager.isOptedIn
        ) {
            componentPair.items.forEach { it.start() }
            installationSyncManager.updateInstallation()
        }
    }

}
