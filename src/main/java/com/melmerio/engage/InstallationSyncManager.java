/*
 * Keeps the SDK's installation record in step with the backend. It builds update requests with a
 * bounded retry when a request cannot be built, applies an installation response, and performs the
 * local opt-out. Applying a response broadcasts the network id, replaces and persists the
 * installation, then starts the registered components. Opt-out stops components, resets
 * permissions, identity and installation, and cancels background workers. retryCount is the state
 * shared between updateInstallation and scheduleUpdate.
 */
package com.melmerio.engage;

import android.content.Intent;

import androidx.work.WorkManager;

import com.melmerio.logstreamer.SFTimber;
import com.melmerio.sdk.model.AnalyticsSessionEventType;
import com.melmerio.sdk.model.Installation;
import com.melmerio.sdk.networking.installation.data.InstallationResponseDTO;
import com.melmerio.sdk.networking.installation.data.UpdateInstallationRequestDTO;

import java.util.Iterator;

/**
 * Sends installation updates, stores the installation responses and performs the local opt-out.
 */
public final class InstallationSyncManager {

    public final InstallationHolder installationState;
    public final InstallationRequestFactory requestBuilder;
    public final WorkManagerFactory workManagerProvider;
    public final SdkState sdkState;
    public final SFTimber logger;
    public final Broadcaster contextProvider;
    public final ComponentPair listenerRegistry;
    public final kotlinx.coroutines.CoroutineDispatcher scope;
    /**
     * Counts consecutive failures to build the update request; it is reset to zero once a request
     * is built.
     */
    public int retryCount;

    public final InstallationUpdater installationApi;

    /**
     * A retry is scheduled only while retryCount is 0 through 3. After four consecutive failures,
     * no further retry is scheduled.
     */
    private static final int MAX_RETRIES = 4;

    public final InstallationUpdater getInstallationApi() {
        return installationApi;
    }

    public final SFTimber getLogger() {
        return logger;
    }

    /**
     * Broadcasts the network id, stores the installation and starts the registered components.
     */
    public final void onInstallationResponse(InstallationResponseDTO installationResponse) {
        InstallationSyncManager manager = this;
        String networkId = installationResponse.getNetworkId();
        // The broadcast is sent only when the backend returned a network id, which the intent
        // carries under info_network_id.
        if (networkId != null) {
            InitBroadcaster broadcaster = (InitBroadcaster) manager.contextProvider;
            Intent intent = new Intent("com.engage.sdk.action_get_installation_info");
            intent.putExtra("info_network_id", networkId);
            broadcaster.context.sendBroadcast(intent);
        }

        // The provider can return null, and then the InstalledAppsWorker cancellation is skipped.
        WorkManager workManager = manager.workManagerProvider.provider.invoke();
        if (workManager != null) {
            workManager.cancelUniqueWork("InstalledAppsWorker");
        }

        // The in-memory record is replaced first, then saveInstallation persists the same
        // response.
        InstallationHolder2 holder = (InstallationHolder2) manager.installationState;
        holder.installation = new Installation(installationResponse.getCreatedAt(), installationResponse.getUpdatedAt(),
                installationResponse.getInstallationId(), installationResponse.getNetworkId(),
                installationResponse.getAppBuild(), installationResponse.getAppVersion(),
                installationResponse.getOsVersion(), installationResponse.getSdkVersion(),
                installationResponse.getPlatform(), installationResponse.getTimezone(),
                installationResponse.getNotificationPermission(), installationResponse.getProfilingPermission(),
                installationResponse.getLocationPermissionExtended(),
                installationResponse.getInterestBasedAdvPermission(), installationResponse.getLocationAccuracy());
        InstallationSyncTasks.saveInstallation(holder, installationResponse);

        // Components are started only after the installation has been stored.
        Iterator iterator = manager.listenerRegistry.getItems().iterator();
        while (iterator.hasNext()) {
            ((ManagedComponent) iterator.next()).start();
        }
    }

    public final void scheduleUpdate() {
        // 2000L / 1000 is integer division, so the log reads 2 secs.
        logger.i("scheduling new updateInstallation in " + 2000L / 1000 + " secs");
        // The counter is raised before the delayed call is queued, so the next limit check in
        // updateInstallation already counts this attempt.
        retryCount++;
        InstallationSyncTasks.updateLater(this, 2000L);
    }

    public final void updateInstallation() {
        final UpdateInstallationRequestDTO request;
        try {
            // If building the request throws, nothing is sent. A retry is scheduled only below the
            // limit; otherwise the failure is only logged.
            request = requestBuilder.updateInstallationRequest();
        } catch (Exception e) {
            logger.e(e, "cannot update installation, DTO cannot be created");
            if (retryCount < MAX_RETRIES) {
                scheduleUpdate();
            }
            return;
        }
        // A successfully built request resets the counter, so a later failure gets the full number
        // of retries again.
        retryCount = 0;

        InstallationSyncTasks.update(this, request);
    }

    public InstallationSyncManager(InstallationUpdater apiService,
                                   InstallationHolder installationState,
                                   InstallationRequestFactory requestBuilder,
                                   WorkManagerFactory workManagerProvider,
                                   SdkState sdkState,
                                   SFTimber logger,
                                   Broadcaster contextProvider,
                                   ComponentPair listenerRegistry,
                                   kotlinx.coroutines.CoroutineDispatcher scope,
                                   int maxRetries,
                                   long retryWaitTime) {
        this.installationApi = apiService;
        this.installationState = installationState;
        this.requestBuilder = requestBuilder;
        this.workManagerProvider = workManagerProvider;
        this.sdkState = sdkState;
        this.logger = logger;
        this.contextProvider = contextProvider;
        this.listenerRegistry = listenerRegistry;
        this.scope = scope;
    }

    /**
     * Stops the components, clears the stored permissions and installation and cancels the workers.
     */
    public final void optOut() {
        InstallationSyncManager manager = this;

        SdkState sdkState = manager.sdkState;

        // Components are stopped first, before any stored state is cleared.
        Iterator iterator = sdkState.components.getItems().iterator();
        while (iterator.hasNext()) {
            ((ManagedComponent) iterator.next()).stop();
        }

        PermissionStore permissionStore = sdkState.permissionStore;
        // Both consent flags are written as null and the in-memory permission cache is dropped, so
        // the cache does not keep the old values.
        permissionStore.prefs.setBoolean("is_user_notification_permission_granted", (Boolean) null);
        permissionStore.prefs.setBoolean("is_user_profiling_permission_granted", (Boolean) null);
        permissionStore.cachedPermissions = null;
        sdkState.preferences.setBoolean("is_commercial_campaign_enabled", (Boolean) null);

        sdkState.userStore.persistCustomerIdentity(CustomerIdUnset.INSTANCE);

        InstallationHolder2 stateHolder = (InstallationHolder2) sdkState.installationHolder;
        stateHolder.installation = null;
        InstallationSyncTasks.clearInstallation(stateHolder);

        sdkState.sessionStore.generateClientId();

        // The permission-change and privacy session events are tracked only after permissions,
        // identity and installation have been reset.
        sdkState.sessionEventTracker.trackSession(AnalyticsSessionEventType.PERMISSION_CHANGE);
        sdkState.sessionEventTracker.trackSession(AnalyticsSessionEventType.PRIVACY);

        // Both recurring workers are cancelled by their unique names; a null WorkManager skips
        // this step.
        WorkManager workManager = sdkState.workManagerProvider.invoke();
        if (workManager != null) {
            workManager.cancelUniqueWork("HeartBeatWorker");
            workManager.cancelUniqueWork("InstalledAppsWorker");
        }

        // OPT_OUT reaches listeners only after all local state has been reset and the workers
        // cancelled.
        sdkState.eventBus.onOptInStatusChanged(SdkEvent.OPT_OUT);
        ((TimberLogger) sdkState.logger).log("localOptOut done", LogLevel.DEBUG);

        // This clears the manager's own installation holder, which can be a different object from
        // the sdkState holder cleared above.
        InstallationHolder2 holder = (InstallationHolder2) manager.installationState;
        holder.installation = null;
        InstallationSyncTasks.clearInstallation(holder);
    }
}
