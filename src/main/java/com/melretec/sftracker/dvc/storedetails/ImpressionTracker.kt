/*
 * Collects store details into a session payload and hands it to the SessionTracker base, which
 * builds the Impression event through the supplied transform. The setters change the payload
 * returned by currentPayloadOrDefault, and the record methods mark visited sections through
 * updateSecondary. create wires in the device session config and a factory that copies the payload
 * fields into an Impression.
 */
package com.melretec.sftracker.dvc.storedetails

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.session.identifiers.DvcSourceType
import com.melretec.sftracker.dvc.session.identifiers.StoreFlyersIdentifier
import com.melretec.sftracker.dvc.session.identifiers.StoreHeaderIdentifier
import com.melretec.sftracker.dvc.session.identifiers.StoreInfoIdentifier
import com.melretec.sftracker.dvc.session.identifiers.StoreMapIdentifier
import com.melretec.sftracker.dvc.session.identifiers.StoreNearbyIdentifier

/**
 * Tracker class for operations and navigation related to store details
 */
class ImpressionTracker(
    eventSink: EventBus,
    sessionConfig: SessionConfig,
    transform: (TrackingOrigin, TrackingOrigin, ImpressionData) -> Impression
) : SessionTracker<ImpressionData, Impression>(
    eventSink,
    sessionConfig,
    transform
) {
    fun updateRetailer(retailerId: Int, retailerName: String?) {
        currentPayloadOrDefault().retailerId = retailerId
        // retailerId is always overwritten, but a null retailerName leaves the previously stored
        // name in place.
        retailerName?.let {
            currentPayloadOrDefault().retailerName = retailerName
        }
    }

    fun setStoreId(storeId: Int) {
        currentPayloadOrDefault().storeId = storeId
    }

    /**
     * Returns a new payload with zero and empty defaults on each call.
     */
    override fun createPayload(): ImpressionData.ImpressionDataImpl = ImpressionData.ImpressionDataImpl()

    /**
     * Each record method passes a fixed identifier object to updateSecondary, and none of them
     * touches the payload fields.
     */
    fun recordStoreHeader() = updateSecondary(StoreHeaderIdentifier)

    fun recordStoreInfo() = updateSecondary(StoreInfoIdentifier)

    fun recordStoreFlyers() = updateSecondary(StoreFlyersIdentifier)

    fun recordStoreMap() = updateSecondary(StoreMapIdentifier)

    fun recordStoreNearby() = updateSecondary(StoreNearbyIdentifier)

    fun recordSourceType() = updateSecondary(DvcSourceType)

    fun setNumberFlyerShown(numberFlyerShown: Int) {
        currentPayloadOrDefault().numberFlyerShown = numberFlyerShown
    }

    fun setCategory(categoryId: Int, categoryName: String?) {
        currentPayloadOrDefault().categoryId = categoryId
        // This follows the same rule as updateRetailer: categoryId is always replaced, while a
        // null categoryName keeps the earlier name.
        categoryName?.let {
            currentPayloadOrDefault().categoryName = categoryName
        }
    }

    companion object {
        /**
         * Copies the six payload fields and the origin and exit pair into a new Impression when
         * the event is built. Later changes to the payload therefore do not alter an Impression
         * that was already built.
         */
        private val factory: (TrackingOrigin, TrackingOrigin, ImpressionData) -> Impression =
            { origin, exit, data ->
                Impression(origin = origin,
                    exit = exit,
                    storeId = data.storeId,
                    retailerId = data.retailerId,
                    retailerName = data.retailerName,
                    categoryId = data.categoryId,
                    categoryName = data.categoryName,
                    numberFlyerShown = data.numberFlyerShown)
            }

        /**
         * Passes the Tracker where an EventBus is expected, together with DeviceSessionConfig and
         * the factory above.
         */
        fun create(
            tracker: Tracker
        ): ImpressionTracker = ImpressionTracker(tracker, DeviceSessionConfig, factory)
    }
}
