package com.melmerio.sdk.proximity.entity

/** Why a proximity notification was not shown, as reported to the tracking layer. */
enum class PrxDiscardReason(val reason: String) {
    CAMPAIGN_NOT_FOUND("campaign_not_found"),
    DEDUPLICATOR("deduplicator"),
    NOTIFICATION_PERMISSION_DENIED("notification_permission_denied"),
    PRX_CAMPAIGN_FILTER("prx_campaign_filter"),
}
