/*
 * Reports a hide-banner-forever map event to AnalyticsProvider3 as a "close_mlb" event, carrying
 * the old permission value as its only attribute.
 */
package com.melretec.sftracker.dvc.map.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider3
import com.melretec.sftracker.base.session.dropEmptyValues
import com.melretec.sftracker.dvc.map.MapEvent
import com.melretec.sftracker.dvc.userpermission.PermissionParamKey

class MapClosedLocalyticsProcessor(private val eventTracker: AnalyticsProvider3) : MapClosedEventProcessor() {

    companion object {}

    override fun onMapClosed(event: MapEvent.OnHideBannerForever) {

        // A null permissionTypeOld yields a null value, which passes through dropEmptyValues
        // before tracking.
        eventTracker.track(
            "close_mlb",
            attributes = mapOf(
                PermissionParamKey.PERMISSION_OLD.value to event.permissionTypeOld?.value()
            ).dropEmptyValues()
        )
    }
}
