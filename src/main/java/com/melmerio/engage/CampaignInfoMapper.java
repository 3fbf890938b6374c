/*
 * Turns a Radar SDK event into a GeofenceEvent. For each field it prefers the beacon attached to
 * the event and falls back to the event's geofence. Metadata JSON supplies the campaign and app
 * bundle ids, while the region id and name come from the external id and description of the beacon
 * or geofence.
 */
package com.melmerio.engage;

import org.json.JSONObject;

@SuppressWarnings("unused")
public abstract class CampaignInfoMapper {

    /**
     * Reads campaign and region data from the geofence metadata, falling back to the adjacent
     * geofence data when the metadata has no name.
     */
    public static final GeofenceEvent toCampaignInfo(io.radar.sdk.model.RadarEvent geofence) {
        String campaignIdKey = "campaignId";
        String appBundleIdKey = "appBundleID";

        io.radar.sdk.model.RadarBeacon geofenceMetadata = geofence.getBeacon();
        CharSequence metadataName = geofenceMetadata != null ? geofenceMetadata.getTag() : null;
        // A missing or empty beacon tag counts as no beacon metadata. In that case the geofence
        // metadata is read instead, even when a beacon exists.
        boolean hasMetadata = metadataName != null && metadataName.length() != 0;

        JSONObject jsonMetadata;
        if (hasMetadata) {
            io.radar.sdk.model.RadarBeacon metadataSource = geofence.getBeacon();
            jsonMetadata = metadataSource != null ? metadataSource.getMetadata() : null;
        } else {
            io.radar.sdk.model.RadarGeofence adjacentGeofence = geofence.getGeofence();
            jsonMetadata = adjacentGeofence != null ? adjacentGeofence.getMetadata() : null;
        }

        // optString returns an empty string for an absent key, so the length check below also
        // covers metadata without campaignId. In that case the event's own id becomes the campaign
        // id.
        String campaignId = jsonMetadata != null ? jsonMetadata.optString(campaignIdKey) : null;
        if (campaignId == null || campaignId.length() <= 0) {
            campaignId = geofence.get_id();
        }

        io.radar.sdk.model.RadarBeacon regionIdSource = geofence.getBeacon();
        String regionId;
        // Each field falls back on its own: a beacon whose external id is null still yields the
        // geofence's external id.
        if (regionIdSource == null || (regionId = regionIdSource.getExternalId()) == null) {
            io.radar.sdk.model.RadarGeofence adjacentGeofence = geofence.getGeofence();
            regionId = adjacentGeofence != null ? adjacentGeofence.getExternalId() : null;
        }

        io.radar.sdk.model.RadarBeacon regionNameSource = geofence.getBeacon();
        String regionName;
        if (regionNameSource == null || (regionName = regionNameSource.getDescription()) == null) {
            io.radar.sdk.model.RadarGeofence adjacentGeofence = geofence.getGeofence();
            regionName = adjacentGeofence != null ? adjacentGeofence.getDescription() : null;
        }

        // Unlike campaignId there is no fallback here. Because optString gives an empty string for
        // an absent key, this is null only when no metadata object was found.
        final String appBundleId = jsonMetadata == null ? null : jsonMetadata.optString(appBundleIdKey);

        return new GeofenceEvent(campaignId, regionId, regionName, appBundleId, geofence);
    }
}
