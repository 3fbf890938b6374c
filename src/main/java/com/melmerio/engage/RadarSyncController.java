/*
 * Pushes the app's configuration and identity into the Radar location SDK and starts or stops its
 * tracking as a managed component. start does nothing unless the cached configuration holds a
 * Radar configuration; it then stores a LocationConfig, sets the Radar user id, writes app,
 * installation and network ids into Radar metadata and finally decides whether tracking must start
 * or stop. The wrapper's trackingStarted flag is the shared state that start and stop use to avoid
 * initializing or stopping the SDK needlessly.
 */
package com.melmerio.engage;

import android.content.Context;

import com.melmerio.sdk.location.entity.LocationConfig;
import com.melmerio.sdk.model.Configuration;
import com.melmerio.sdk.model.Installation;
import com.melmerio.sdk.model.RadarConfiguration;

public final class RadarSyncController implements ManagedComponent {
    public final AppIdProvider appIdentifierProvider;
    public final AppContext configProvider;
    public final InstallationHolder installationProvider;
    public final RadarSettingsStore settingsStore;
    public final CustomerIdentityStore stateProvider;

    public RadarSyncController(RadarSettingsStore settingsStore, AppContext configProvider, CustomerIdentityStore stateProvider, InstallationHolder installationProvider, AppIdProvider appIdentifierProvider) {
        this.settingsStore = settingsStore;
        this.configProvider = configProvider;
        this.stateProvider = stateProvider;
        this.installationProvider = installationProvider;
        this.appIdentifierProvider = appIdentifierProvider;
    }

    public final void pushStateToSdk() {
        // Only a CustomerId identity yields an id; any other kind of identity leaves id null, the
        // same as having no customer.
        CurrentCustomerId it = this.stateProvider.getCustomerIdentity();
        CustomerId customerId = null;
        if (it instanceof CustomerId) {
            customerId = (CustomerId) it;
        }
        String id = customerId != null ? customerId.id : null;
        // The network id comes from the cached installation and is the fallback user id; with
        // neither id present, Radar's user id is set to null.
        InstallationHolder installationHolder = this.installationProvider;
        String networkId = null;
        Installation installation = ((InstallationHolder2) installationHolder).installation;
        if (installation != null) {
            networkId = installation.getNetworkId();
        }
        RadarSettingsStore radarSettingsStore = this.settingsStore;
        // The customer id is saved to local preferences only when present, so a missing id never
        // overwrites a saved one.
        if (id != null) {
            ((LocationPreferences) radarSettingsStore.storage).setCustomerId(id);
        }
        ((RadarWrapperImpl) radarSettingsStore.radarWrapper).radarFacade.getClass();
        // The customer id wins over the network id as Radar user id.
        io.radar.sdk.Radar.setUserId(id == null ? networkId : id);
    }

    @Override // com.melmerio.engage.ManagedComponent
    public void start() {
        Configuration configuration = ((CachedConfigurationProvider) this.configProvider).getConfiguration();
        if (configuration != null) {
            RadarConfiguration radarConfiguration = configuration.getRadarConfiguration();
            if (radarConfiguration != null) {
                RadarSettingsStore radarSettingsStore = this.settingsStore;
                String radarApiKey = radarConfiguration.getRadarApiKey();
                // A missing API key becomes an empty string, while enablement, geofence sync limit
                // and stopped update intervals are copied as they are.
                LocationConfig locationConfig = new LocationConfig(radarConfiguration.isEnabled(), radarApiKey == null ? "" : radarApiKey, radarConfiguration.getSyncGeofenceLimit(), radarConfiguration.getDesiredStoppedUpdateInterval(), radarConfiguration.getFastestStoppedUpdateInterval());
                radarSettingsStore.getClass();
                radarSettingsStore.locationManager.setLocationConfig(locationConfig);
                pushStateToSdk();
                // installationId and networkID are written only when the installation has them, so
                // absent ids leave earlier metadata entries in place.
                this.settingsStore.storeSetting(this.appIdentifierProvider.getAppId(), "appIdentifier");
                InstallationHolder installationHolder = this.installationProvider;
                Installation installation = ((InstallationHolder2) installationHolder).installation;
                String installationId = installation == null ? null : installation.getInstallationId();
                if (installationId != null) {
                    this.settingsStore.storeSetting(installationId, "installationId");
                }
                InstallationHolder installationHolder2 = this.installationProvider;
                Installation installation1 = ((InstallationHolder2) installationHolder2).installation;
                String networkIdSetting = installation1 == null ? null : installation1.getNetworkId();
                if (networkIdSetting != null) {
                    this.settingsStore.storeSetting(networkIdSetting, "networkID");
                }
                InstallationHolder installationHolder3 = this.installationProvider;
                Installation installation2 = ((InstallationHolder2) installationHolder3).installation;
                String networkId = null;
                if (installation2 != null) {
                    networkId = installation2.getNetworkId();
                }
                // Unlike the metadata, the stored network id is never null: with no installation
                // or network id an empty string is saved.
                if (networkId == null) {
                    networkId = "";
                }
                ((LocationPreferences) radarSettingsStore.storage).setNetworkId(networkId);
                RadarWrapperImpl radarWrapper = (RadarWrapperImpl) radarSettingsStore.radarWrapper;
                Boolean sdkEnabledState = radarWrapper.enabledStateProvider.getEnabledState().enabled;
                Configuration configuration2 = ((CachedConfigurationProvider) ((ProviderAdapter) radarWrapper.configurationSource).source).getConfiguration();
                RadarConfiguration radarConfiguration2;
                // The SDK state only counts when the geo capping tool is enabled.
                if (configuration2 == null || (radarConfiguration2 = configuration2.getRadarConfiguration()) == null || !radarConfiguration2.isGeoCappingToolEnabled()) {
                    sdkEnabledState = null;
                }
                // Tracking is allowed by default: with geo capping off or no SDK state,
                // booleanValue stays true, and only an explicit false from the SDK with geo
                // capping on blocks tracking.
                boolean booleanValue = true;
                if (sdkEnabledState != null) {
                    booleanValue = sdkEnabledState.booleanValue();
                }
                // Without a stored location config, tracking is stopped if it was running and
                // nothing else happens.
                LocationConfig config = radarWrapper.locationConfigStore.getLocationConfig();
                if (config == null) {
                    if (radarWrapper.trackingStarted) {
                        radarWrapper.radarFacade.getClass();
                        io.radar.sdk.Radar.stopTracking();
                        radarWrapper.trackingStarted = false;
                        return;
                    }
                    return;
                }
                // Example: SDK state true and config enabled gives shouldTrack true; a disabled
                // config gives false whatever the SDK state.
                boolean shouldTrack = booleanValue && config.isEnabled();
                // The flag check keeps stopTracking from being called when nothing runs, and
                // clearing the flag lets a later start begin tracking again.
                if (!shouldTrack && radarWrapper.trackingStarted) {
                    radarWrapper.radarFacade.getClass();
                    io.radar.sdk.Radar.stopTracking();
                    radarWrapper.trackingStarted = false;
                }
                // bool is non-null only when tracking is wanted and not yet running, so repeated
                // start calls while tracking don't initialize the SDK again.
                Boolean bool = (!shouldTrack || radarWrapper.trackingStarted) ? null : true;
                if (bool != null) {
                    io.radar.sdk.Radar radarFacade = radarWrapper.radarFacade;
                    Context context = radarWrapper.context;
                    String apiKey = config.getApiKey();
                    radarFacade.getClass();
                    // The SDK is initialized with the stored API key, a new SdkRadarReceiver for
                    // its events and the Google location services provider before tracking starts.
                    io.radar.sdk.Radar.initialize(context, apiKey, new SdkRadarReceiver(), io.radar.sdk.Radar.RadarLocationServicesProvider.GOOGLE, false, null, null, null, null);
                    // The responsive preset gets beacon scanning plus the configured stopped
                    // intervals and geofence sync limit before being passed to startTracking.
                    io.radar.sdk.RadarTrackingOptions trackingOptions = io.radar.sdk.RadarTrackingOptions.RESPONSIVE;
                    trackingOptions.setBeacons(true);
                    trackingOptions.setDesiredStoppedUpdateInterval(config.getDesiredStoppedUpdateInterval());
                    trackingOptions.setFastestStoppedUpdateInterval(config.getFastestStoppedUpdateInterval());
                    trackingOptions.setSyncGeofencesLimit(config.getSyncGeofenceLimit());
                    io.radar.sdk.Radar.startTracking(trackingOptions);
                    radarWrapper.trackingStarted = true;
                }
            }
        }
    }

    @Override // com.melmerio.engage.ManagedComponent
    public void stop() {
        // Stops tracking even if it never started, and resets the flag so the next start may
        // initialize tracking again.
        RadarSettingsStore radarSettingsStore = this.settingsStore;
        RadarWrapperImpl radarWrapper = (RadarWrapperImpl) radarSettingsStore.radarWrapper;
        radarWrapper.radarFacade.getClass();
        io.radar.sdk.Radar.stopTracking();
        radarWrapper.trackingStarted = false;
    }
}
