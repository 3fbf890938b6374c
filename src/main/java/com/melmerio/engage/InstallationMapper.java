/*
 * Turns installation JSON into an Installation by letting Gson fill an InstallationResponseDTO and
 * copying its fields across.
 */
package com.melmerio.engage;

import com.google.gson.Gson;
import com.melmerio.sdk.model.Installation;
import com.melmerio.sdk.networking.installation.data.InstallationResponseDTO;

public abstract class InstallationMapper {
    /**
     * A new Gson instance is made on every call. Every field is passed by position, so the
     * argument order here must match the order of Installation's constructor parameters.
     */
    public static final Installation parseInstallation(String installationJsonString) {
        InstallationResponseDTO dto = new Gson().fromJson(installationJsonString, InstallationResponseDTO.class);
        return new Installation(dto.getCreatedAt(), dto.getUpdatedAt(), dto.getInstallationId(), dto.getNetworkId(),
                dto.getAppBuild(), dto.getAppVersion(), dto.getOsVersion(), dto.getSdkVersion(), dto.getPlatform(),
                dto.getTimezone(), dto.getNotificationPermission(), dto.getProfilingPermission(),
                dto.getLocationPermissionExtended(), dto.getInterestBasedAdvPermission(), dto.getLocationAccuracy());
    }
}
