/*
 * Builds the request bodies for creating and updating an installation from stored advertising
 * data, app version info, the OS release, the default time zone and permission settings. Both
 * methods gather the same device and permission fields. Create adds the stored advertising ID,
 * while update needs an existing installation with network and installation IDs and adds the app
 * ID. Collaborators are cast to AdvertisingDataTracker and InstallationHolder2, so other
 * implementations cause ClassCastException.
 */
package com.melmerio.engage;

import android.content.SharedPreferences;
import android.os.Build;

import com.melmerio.sdk.model.Installation;
import com.melmerio.sdk.networking.installation.data.CreateInstallationRequestDTO;
import com.melmerio.sdk.networking.installation.data.UpdateInstallationRequestDTO;

import java.util.TimeZone;

import kotlin.NoWhenBranchMatchedException;

public final class InstallationRequestFactory {
    public final AdvertisingDataSink installationStore;
    public final DeviceInfoProvider clock;
    public final AppInfoProvider deviceInfo;
    public final TimeZoneProvider timeZoneProvider;
    public final InstallationHolder installationHolder;
    public final CampaignDataHolder settings;

    public InstallationRequestFactory(
            AdvertisingDataSink holder,
            DeviceInfoProvider devicePrerequisite,
            AppInfoProvider packageInfoProvider,
            TimeZoneProvider clock,
            InstallationHolder installationHolder,
            CampaignDataHolder repository
    ) {
        // Field names differ from the parameter names they are assigned from; follow these
        // assignments, not the names.
        this.installationStore = holder;
        this.clock = devicePrerequisite;
        this.deviceInfo = packageInfoProvider;
        this.timeZoneProvider = clock;
        this.installationHolder = installationHolder;
        this.settings = repository;
    }

    public CreateInstallationRequestDTO createInstallationRequest() {
        PreferencesStore storage = ((AdvertisingDataTracker) installationStore).analytics;
        String advertisingId = ((SharedPreferences) storage.prefs.getValue()).getString("advertising_id", null);
        // An absent advertising ID is sent as an empty string, not null.
        String asIdentifier = advertisingId == null ? "" : advertisingId;
        Boolean trackingLimited = ((AdvertisingDataTracker) installationStore).analytics.getBoolean("is_tracking_limited", (Boolean) null);
        // An unknown tracking-limit value counts as limited, so optIn is false; a stored false
        // gives optIn true, and a stored true gives false.
        boolean optIn = !(trackingLimited != null ? trackingLimited.booleanValue() : true);
        String versionCode = String.valueOf(deviceInfo.getVersionCode());
        String versionName = deviceInfo.getVersionName(true);
        String release = Build.VERSION.RELEASE;
        // A null OS release string is sent as "-".
        String androidVersion = release == null ? "-" : release;
        String timeZoneId = TimeZone.getDefault().getID();
        // Both opt-ins come from settings.cache, while the location permission below comes from
        // settings.settings.
        boolean autoProfilingOptin = settings.cache.getPermissions().getProfilingPermission();
        boolean interestBasedAdsOptin = settings.cache.getPermissions().getNotificationPermission();
        String locationPermission;
        // Mapping is by enum ordinal, so reordering the enum changes the result. Ordinals 0 and 1
        // both send "NEVER", 2 sends "WHEN_IN_USE", 3 sends "ALWAYS", and any later constant
        // throws.
        switch (settings.settings.getPermissions().locationPermission.ordinal()) {
            case 0:
            case 1:
                locationPermission = "NEVER";
                break;
            case 2:
                locationPermission = "WHEN_IN_USE";
                break;
            case 3:
                locationPermission = "ALWAYS";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // The "5.1.0" and "android" literals are the same for every request; argument order must
        // match the DTO constructor.
        return new CreateInstallationRequestDTO(
            asIdentifier,
            versionCode,
            versionName,
            androidVersion,
            "5.1.0",
            "android",
            timeZoneId,
            autoProfilingOptin,
            interestBasedAdsOptin,
            locationPermission,
            optIn
        );
    }

    public UpdateInstallationRequestDTO updateInstallationRequest() {
        Installation installation = ((InstallationHolder2) installationHolder).installation;
        // A missing installation fails with IllegalArgumentException and a missing networkId or
        // installationId with IllegalStateException; no request is built until all three exist.
        if (installation == null) {
            throw new IllegalArgumentException("installation is null");
        }
        String networkId = installation.getNetworkId();
        if (networkId == null) {
            throw new IllegalStateException("installation.networkId is null");
        }
        String installationId = installation.getInstallationId();
        if (installationId == null) {
            throw new IllegalStateException("installation.installationId is null");
        }
        // Same opt-in derivation as in createInstallationRequest: an absent value means not opted
        // in.
        Boolean trackingLimited = ((AdvertisingDataTracker) installationStore).analytics.getBoolean("is_tracking_limited", (Boolean) null);
        boolean optIn = !(trackingLimited != null ? trackingLimited.booleanValue() : true);
        String versionCode = String.valueOf(deviceInfo.getVersionCode());
        String versionName = deviceInfo.getVersionName(true);
        String androidVersion = Build.VERSION.RELEASE;
        if (androidVersion == null) {
            androidVersion = "-";
        }
        String timeZoneId = TimeZone.getDefault().getID();
        boolean autoProfilingOptin = settings.cache.getPermissions().getProfilingPermission();
        boolean interestBasedAdsOptin = settings.cache.getPermissions().getNotificationPermission();
        String locationPermission;
        // Same ordinal mapping as in createInstallationRequest; a change to one must be made to
        // both.
        switch (settings.settings.getPermissions().locationPermission.ordinal()) {
            case 0:
            case 1:
                locationPermission = "NEVER";
                break;
            case 2:
                locationPermission = "WHEN_IN_USE";
                break;
            case 3:
                locationPermission = "ALWAYS";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Only the update request carries the app ID, and it omits the advertising ID.
        String appId = ((AdvertisingDataTracker) installationStore).analytics.getAppId();
        return new UpdateInstallationRequestDTO(
            networkId,
                installationId,
                versionCode,
                versionName,
                androidVersion,
                "5.1.0",
                "android",
                timeZoneId,
                autoProfilingOptin,
            interestBasedAdsOptin,
                locationPermission,
            optIn,
                appId
        );
    }
}
