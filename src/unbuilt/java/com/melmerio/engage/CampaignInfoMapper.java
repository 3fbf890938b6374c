package com.melmerio.engage;

import org.json.JSONObject;

@SuppressWarnings("unused")
public abstract class CampaignInfoMapper {

    /**
     * Reads campaign and region data from the geofence metadata, falling back to the adjacent
     * geofence data when the metadata has no name.
     */
    public static final GeofenceEvent toCampaignInfo(io.radar.sdk.model.g_2 geofence) {
        String campaignIdKey = "campaignId";
        String appBundleIdKey = "appBundleID";

        io.radar.sdk.model.i_2 geofenceMetadata = geofence.c();
        CharSequence metadataName = geofenceMetadata != null ? geofenceMetadata.e() : null;
        // Metadata counts as present only when its name is non-null and non-empty. Otherwise the
        // JSON comes from the adjacent geofence.
        boolean hasMetadata = metadataName != null && metadataName.length() != 0;

        JSONObject jsonMetadata;
        if (hasMetadata) {
            io.radar.sdk.model.i_2 metadataSource = geofence.c();
            jsonMetadata = metadataSource != null ? metadataSource.d() : null;
        } else {
            io.radar.sdk.model.b_2 adjacentGeofence = geofence.a();
            jsonMetadata = adjacentGeofence != null ? adjacentGeofence.d() : null;
        }

        // optString returns an empty string for a missing key, so an empty campaign id also falls
        // back to the geofence's own value.
        String campaignId = jsonMetadata != null ? jsonMetadata.optString(campaignIdKey) : null;
        if (campaignId == null || campaignId.length() <= 0) {
            campaignId = geofence.h();
        }

        io.radar.sdk.model.i_2 regionIdSource = geofence.c();
        String regionId;
        // Region id and region name fall back independently, so they may come from different
        // sources.
        if (regionIdSource == null || (regionId = regionIdSource.b()) == null) {
            io.radar.sdk.model.b_2 adjacentGeofence = geofence.a();
            regionId = adjacentGeofence != null ? adjacentGeofence.b() : null;
        }

        io.radar.sdk.model.i_2 regionNameSource = geofence.c();
        String regionName;
        if (regionNameSource == null || (regionName = regionNameSource.a()) == null) {
            io.radar.sdk.model.b_2 adjacentGeofence = geofence.a();
            regionName = adjacentGeofence != null ? adjacentGeofence.a() : null;
        }

        // The app bundle id has no fallback. It is null only without JSON, and an empty string
        // when the key is missing.
        final String appBundleId = jsonMetadata == null ? null : jsonMetadata.optString(appBundleIdKey);

        return new GeofenceEvent(campaignId, regionId, regionName, appBundleId, geofence);
    }
}
