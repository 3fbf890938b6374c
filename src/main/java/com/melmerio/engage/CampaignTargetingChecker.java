/*
 * Decides whether a proximity notification is excluded. It collects the notification's include and
 * exclude app lists and the bundle ids of the active apps in the stored device network info, then
 * passes all three to the AppFilter. The other collaborators are only stored by the constructor.
 */
package com.melmerio.engage;

import com.melmerio.sdk.model.ActiveApp;
import com.melmerio.sdk.model.DeviceNetworkInfo;
import com.melmerio.sdk.proximity.entity.PrxCampaignApp;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CampaignTargetingChecker {
    public final AppFilter appFilter;
    public final PushNotificationBuilder2 appStateSource;
    public final AnimationMarker campaignHandler;
    public final AnalyticsSink eventTracker;
    public final Logger logger;
    public final DeviceNetworkInfoStore deviceInfo;
    public final NotificationPoster proximityMonitor;

    public CampaignTargetingChecker(AppFilter appFilter, DeviceNetworkInfoStore deviceInfo, PushNotificationBuilder2 pushNotificationBuilder, NotificationPoster notificationPoster, AnalyticsSink analyticsSink, RadarSettingsStore radarSettingsStore, AnimationMarker animationMarker, Logger logger) {
        this.appFilter = appFilter;
        this.deviceInfo = deviceInfo;
        this.appStateSource = pushNotificationBuilder;
        this.proximityMonitor = notificationPoster;
        this.eventTracker = analyticsSink;
        this.campaignHandler = animationMarker;
        this.logger = logger;
    }

    public final boolean isExcluded(ProximityNotification proximityNotification) {
        PrxCampaignApp prxCampaignApp = proximityNotification.app;
        List<String> include;
        // A missing app section or a null list becomes an empty list, so the filter always
        // receives non-null lists.
        if (prxCampaignApp == null || (include = prxCampaignApp.getInclude()) == null) {
            include = CollectionsKt.emptyList();
        }
        PrxCampaignApp prxCampaignApp2 = proximityNotification.app;
        List<String> exclude;
        if (prxCampaignApp2 == null || (exclude = prxCampaignApp2.getExclude()) == null) {
            exclude = CollectionsKt.emptyList();
        }
        DeviceNetworkInfo deviceNetworkInfo = this.deviceInfo.getNetworkInfo();
        Iterable<ActiveApp> activeApps;
        List list;
        // Without network info or an active-app list, the active bundle ids are an empty list.
        if (deviceNetworkInfo != null && (activeApps = deviceNetworkInfo.getActiveApps()) != null) {
            // The list is sized to the number of active apps when that is known, and to 10
            // otherwise.
            ArrayList list2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(activeApps, 10));
            list = list2;
            for (ActiveApp activeApp : activeApps) {
                list2.add(activeApp.getBundleId());
            }
        } else {
            list = CollectionsKt.emptyList();
        }
        // Excluded exactly when the filter gives the push to another app of the network.
        return this.appFilter.filter(list, include, exclude);
    }

}
