package com.melmerio.engage;

import androidx.work.WorkManager;

import kotlin.jvm.functions.Function0;

/**
 * What the local opt-out ({@link InstallationSyncManager#optOut}) stops and clears: the started
 * components, the stored permissions and flags, the customer id, the installation, the client id
 * and the scheduled work; the opt-out is then told to the session tracker and the opt-in state.
 */
public final class SdkState {
    public final ComponentPair components;
    public final PermissionStore permissionStore;
    public final PreferencesStore preferences;
    public final CustomerIdentityStore userStore;
    public final InstallationHolder installationHolder;
    public final ClientIdHolder sessionStore;
    public final AnalyticsSink sessionEventTracker;
    public final Function0<WorkManager> workManagerProvider;
    public final OptInManager eventBus;
    public final Logger logger;

    public SdkState(ComponentPair components, PermissionStore permissionStore, PreferencesStore preferences,
                    CustomerIdentityStore userStore, InstallationHolder installationHolder, ClientIdHolder sessionStore,
                    AnalyticsSink sessionEventTracker, Function0<WorkManager> workManagerProvider, OptInManager eventBus,
                    Logger logger) {
        this.components = components;
        this.permissionStore = permissionStore;
        this.preferences = preferences;
        this.userStore = userStore;
        this.installationHolder = installationHolder;
        this.sessionStore = sessionStore;
        this.sessionEventTracker = sessionEventTracker;
        this.workManagerProvider = workManagerProvider;
        this.eventBus = eventBus;
        this.logger = logger;
    }
}
