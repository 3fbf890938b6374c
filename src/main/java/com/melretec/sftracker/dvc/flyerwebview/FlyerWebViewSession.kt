/*
 * Tracks a flyer web view session by collecting flyer, category and retailer details into one
 * payload for the base session tracker. Each setter writes its fields onto the object returned by
 * currentPayloadOrDefault and leaves the other fields alone, so values set in any order
 * accumulate. The companion factory copies that payload and two tracking origins into an
 * ImpressionEvent.
 */
package com.melretec.sftracker.dvc.flyerwebview

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.FlyerType

class FlyerWebViewSession(
    eventBus: EventBus,
    config: SessionConfig,
    sessionFactory: (TrackingOrigin, TrackingOrigin, FlyerPageData) -> ImpressionEvent,
    changeListener: ((FlyerPageData, FlyerPageData, Boolean) -> Unit)
) : SessionTracker<FlyerPageData, ImpressionEvent>(
    eventBus,
    config,
    sessionFactory,
    changeListener
) {
    companion object {
        // Builds the impression event from the two origins and the collected payload
        private val stateFactory: (TrackingOrigin, TrackingOrigin, FlyerPageData) -> ImpressionEvent =
            { origin, exit, payload ->
                ImpressionEvent(
                    flyerId = payload.flyerId,
                    flyerTitle = payload.flyerTitle,
                    flyerPremium = payload.flyerPremium,
                    flyerType = payload.flyerType,
                    categoryId = payload.categoryId,
                    categoryName = payload.categoryName,
                    retailerId = payload.retailerId,
                    retailerName = payload.retailerName,
                    origin = origin,
                    exit = exit
                )
            }

        /**
         * Passes the tracker as the event bus and fixes the configuration to
         * DeviceSessionConfig.Default, so callers supply only the change listener.
         */
        fun create(tracker: Tracker, changeListener: ((FlyerPageData, FlyerPageData, Boolean) -> Unit)) =
            FlyerWebViewSession(tracker, DeviceSessionConfig.Default, stateFactory, changeListener)
    }

    /**
     * Every new payload starts with all fields null and flyerType set to FlyerType.DEFAULT.
     */
    override fun createPayload(): FlyerPageData.Default = FlyerPageData.Default()

    fun setCategory(categoryId: Int, categoryName: String?) {
        // Both fields are written on the same object in one step, leaving flyer and retailer
        // fields untouched.
        currentPayloadOrDefault().apply {
            this.categoryId = categoryId
            this.categoryName = categoryName
        }
    }

    /**
     * Overwrites all four flyer fields at once; flyerId and flyerPremium become non-null here,
     * while flyerTitle may stay null.
     */
    fun setFlyerDetails(flyerId: Int, flyerTitle: String?, flyerPremium: Boolean, flyerType: FlyerType) {
        currentPayloadOrDefault().apply {
            this.flyerId = flyerId
            this.flyerTitle = flyerTitle
            this.flyerPremium = flyerPremium
            this.flyerType = flyerType
        }
    }

    fun setRetailer(retailerId: Int, retailerName: String?) {
        currentPayloadOrDefault().apply {
            this.retailerId = retailerId
            this.retailerName = retailerName
        }
    }

    /**
     * Forwards the origin to updateSecondary instead of writing the payload, so it never changes
     * the payload fields copied into the impression event.
     */
    fun setCountry(origin: TrackingOrigin) {
        updateSecondary(origin)
    }
}
