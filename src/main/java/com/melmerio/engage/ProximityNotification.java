/*
 * Turns a proximity campaign that fired in a region into a push notification and its tap intent.
 * The constructor copies message, ids, name, deeplink, image and the optional app filter out of
 * the campaign. buildNotification() makes a PushMessage from title, message and image stamped with
 * the current time, and buildIntent() packs deeplink, region and campaign data as extras for
 * TrampolineReceiverActivity. Equality and hashing use only region, title, deeplink, image,
 * message and campaign id.
 */
package com.melmerio.engage;

import android.content.Intent;

import com.melmerio.sdk.internal.pushproximity.PrxGeotrigSourceType;
import com.melmerio.sdk.internal.receiver.TrampolineReceiverActivity;
import com.melmerio.sdk.networking.prxcampaign.data.PrxCampaign;
import com.melmerio.sdk.proximity.entity.PrxCampaignApp;
import com.melmerio.sdk.proximity.entity.PrxCampaignFilter;

import java.util.Date;
import java.util.Objects;

public final class ProximityNotification {
    public final PrxCampaignApp app;
    public final String campaignId;
    public final String campaignName;
    public final String deeplink;
    public final String imageUrl;
    public final String regionId;
    public final String regionName;
    public final PrxGeotrigSourceType sourceType;
    public final ContextHolder wrapper;
    public final String title;
    public final String message;

    public ProximityNotification(PrxCampaign campaign, String regionId, String regionName, PrxGeotrigSourceType sourceType, ContextHolder wrapper, String title) {
        this.regionId = regionId;
        this.regionName = regionName;
        this.sourceType = sourceType;
        this.wrapper = wrapper;
        this.title = title;
        this.message = campaign.getMessage();
        this.campaignId = campaign.getId();
        this.campaignName = campaign.getName();
        this.deeplink = campaign.getData().getDeeplink();
        this.imageUrl = campaign.getData().getImage();
        PrxCampaignFilter filters = campaign.getData().getFilters();
        // Filters are optional in the campaign data; without them app stays null.
        this.app = filters != null ? filters.getApp() : null;

    }

    public final boolean hasMessage() {
        // A null message throws here; an empty one gives false.
        return this.message.length() > 0;
    }

    public final int getTime() {
        // Casting the millisecond clock to int keeps only its low 32 bits, so the value wraps and
        // can be negative.
        return (int) System.currentTimeMillis();
    }

    public final PushMessage buildNotification() {
        return new PushMessage(this.title, this.message, this.imageUrl, PushType.ALT_PROXIMITY, this.sourceType, new Date());
    }

    public final Intent buildIntent() {
        ContextHolder contextHolder = this.wrapper;
        Intent intent = new Intent(contextHolder.context, TrampolineReceiverActivity.class);
        // 536870912 is Intent.FLAG_ACTIVITY_SINGLE_TOP (0x20000000).
        intent.setFlags(536870912);
        intent.putExtra("sf_landing_url", this.deeplink);
        intent.putExtra("sf_push_type", 3);
        intent.putExtra("sf_region_id", this.regionId);
        intent.putExtra("sf_campaign_name", this.campaignName);
        intent.putExtra("sf_region_name", this.regionName);
        intent.putExtra("sf_campaign_id", this.campaignId);
        // sourceType must not be null here, or getKey() throws.
        intent.putExtra("sf_geotrig_source", this.sourceType.getKey());
        return intent;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares only hash codes, so any object whose hash matches, of any class, counts as
        // equal, and null matches an instance whose hash is 0.
        return hashCode() == (obj != null ? obj.hashCode() : 0);
    }

    @Override
    public final int hashCode() {
        // wrapper, names, sourceType and app are not part of the hash, so notifications differing
        // only in those are equal.
        return Objects.hash(this.regionId, this.title, this.deeplink, this.imageUrl, this.message, this.campaignId);
    }
}
