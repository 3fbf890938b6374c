/*
 * Keeps the stored ApplicationPermissions in step with the live permission state. Both update
 * methods read the stored value, log the old and new values, and return early when nothing
 * changed. Otherwise they replace the stored value through updatePermissions with a function built
 * from withPermissions or withLocalyticsHandled. A location change also tracks a
 * PropertyUpdateEvent unless the configuration disables it. For an opted-in user it then starts
 * each external component and, when asked, updates the installation.
 */
package com.melmerio.engage;

import com.melmerio.sdk.model.Configuration;
import com.melmerio.sdk.model.ExtrasConfiguration;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

public final class PermissionStateUpdater implements ApplicationPermissionHandler {
    public final AnalyticsSink eventTracker;
    public final ComponentPair externalSdks;
    public final Logger logger;
    public final OptInManager optInChecker;
    public final AppContext configHolder;
    public final LocationPermissionChecker permissionProvider;
    public final PermissionsRepository permissionState;
    public final InstallationSyncManager trackingSetup;

    public PermissionStateUpdater(PermissionsRepository permissionsRepository, LocationPermissionChecker locationPermissionChecker, OptInManager optInManager, ComponentPair componentPair, InstallationSyncManager installationSyncManager, AnalyticsSink analyticsSink, AppContext configurationHolder, Logger logger) {
        super();
        this.permissionState = permissionsRepository;
        this.permissionProvider = locationPermissionChecker;
        this.optInChecker = optInManager;
        this.externalSdks = componentPair;
        this.trackingSetup = installationSyncManager;
        this.eventTracker = analyticsSink;
        this.configHolder = configurationHolder;
        this.logger = logger;
    }

    public static final ApplicationPermissions withPermissions(BackgroundLocationPermission backgroundLocationPermission, AccuracyPermission accuracyPermission, ApplicationPermissions applicationPermissions) {
        // Mask 4 keeps the stored localyticsHandledByApp and takes both permission arguments. The
        // false passed for the flag is never used.
        return ApplicationPermissions.copy$default(applicationPermissions, backgroundLocationPermission, accuracyPermission, false, 4);
    }

    public static final ApplicationPermissions withLocalyticsHandled(boolean z, ApplicationPermissions applicationPermissions) {
        // Mask 3 keeps both stored permissions and takes only the new flag. The null permission
        // arguments are never used.
        return ApplicationPermissions.copy$default(applicationPermissions, null, null, z, 3);
    }

    @Override
    public final void updateLocalyticsHandledByApp(boolean z) {
        boolean localyticsHandledByApp = this.permissionState.getPermissions().getLocalyticsHandledByApp();
        // logger must be a TimberLogger, or this cast throws ClassCastException before anything is
        // written.
        TimberLogger logger = (TimberLogger) this.logger;
        StringBuilder sb = new StringBuilder();
        sb.append("updateLocalyticsHandledByApp() called with: [");
        sb.append(z);
        sb.append("], oldValue = [");
        sb.append(localyticsHandledByApp);
        sb.append("]");
        logger.debug(sb.toString());
        if (localyticsHandledByApp == z) {
            return;
        }
        // The copy is built from the ApplicationPermissions that updatePermissions passes to the
        // function, and it keeps that value's two permission fields.
        this.permissionState.updatePermissions((Function1<ApplicationPermissions, ApplicationPermissions>) permissions -> withLocalyticsHandled(z, permissions));
    }

    @Override
    public final void updateLocationPermission(boolean z) {
        BackgroundLocationPermission locationPermission = this.permissionState.getPermissions().getLocationPermission();
        AccuracyPermission accuracyPermission = this.permissionState.getPermissions().getAccuracyPermission();
        // The stored values are the old state and the permission checker gives the new state. A
        // change in either location or accuracy leads to an update.
        BackgroundLocationPermission backgroundLocationPermission = this.permissionProvider.getBackgroundLocationPermission();
        AccuracyPermission locationAccuracy = this.permissionProvider.getLocationAccuracy();
        TimberLogger logger = (TimberLogger) this.logger;
        StringBuilder sb = new StringBuilder();
        sb.append("updateLocationPermission() called with: newPermission = [");
        sb.append(backgroundLocationPermission);
        sb.append("], oldLocationPermission = [");
        sb.append(locationPermission);
        sb.append("]");
        logger.debug(sb.toString());
        // Returns only when both location and accuracy are unchanged. A change in accuracy alone
        // still writes, tracks and runs the opt-in branch.
        if (locationPermission == backgroundLocationPermission && locationAccuracy == accuracyPermission) {
            return;
        }
        this.permissionState.updatePermissions((Function1<ApplicationPermissions, ApplicationPermissions>) permissions -> withPermissions(backgroundLocationPermission, locationAccuracy, permissions));
        // configHolder must be a CachedConfigurationProvider. A null configuration or null extras
        // counts as not disabled, so the event is tracked.
        Configuration configuration = ((CachedConfigurationProvider) this.configHolder).getConfiguration();
        ExtrasConfiguration extras;
        if (configuration == null || (extras = configuration.getExtras()) == null || !extras.isUpEventTypeDisabled()) {
            // The argument order is new accuracy, old accuracy, new location, old location.
            this.eventTracker.trackEvents(new PropertyUpdateEvent(locationAccuracy, accuracyPermission, backgroundLocationPermission, locationPermission));
        }
        if (this.optInChecker.isOptedIn()) {
            TimberLogger logger2 = (TimberLogger) this.logger;
            StringBuilder sb2 = new StringBuilder();
            sb2.append("user is opted in -> setup external SDKs");
            logger2.debug(sb2.toString());

            // Components start in the order that getItems returns them, and only after the stored
            // permissions were replaced.
            Iterator it = this.externalSdks.getItems().iterator();
            while (it.hasNext()) {
                ((ManagedComponent) it.next()).start();
            }
            // The installation is updated only when the caller passes true and the user is opted
            // in.
            if (z) {
                this.trackingSetup.updateInstallation();
            }
        } else {
            TimberLogger logger3 = (TimberLogger) this.logger;
            StringBuilder sb3 = new StringBuilder();
            sb3.append("user is not opt in");
            logger3.debug(sb3.toString());
        }
    }
}
