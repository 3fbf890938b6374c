/*
 * Session tracker for crossell impressions. Setters fill the current mutable ImpressionPayloadView
 * one field at a time, and each writes through currentPayloadOrDefault, so they are independent of
 * one another. The companion's factory is handed to the base SessionTracker and copies such a
 * view, plus two TrackingOrigin values, into an ImpressionPayload.
 */
package com.melretec.sftracker.dvc.flyercrossell

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.Tracker
import com.melretec.sftracker.base.event.EventBus
import com.melretec.sftracker.base.session.SessionConfig
import com.melretec.sftracker.base.session.SessionTracker
import com.melretec.sftracker.dvc.DeviceSessionConfig
import com.melretec.sftracker.dvc.session.identifiers.DvcSourceType

class CrossellSessionTracker(
        eventBus: EventBus,
        config: SessionConfig,
        sessionFactory: (TrackingOrigin, TrackingOrigin, ImpressionPayloadView) -> ImpressionPayload,
        changeListener: (ImpressionPayloadView, ImpressionPayloadView, Boolean) -> Unit
) :
        SessionTracker<ImpressionPayloadView, ImpressionPayload>(eventBus, config, sessionFactory, changeListener) {

    companion object CrossellSessionTrackerFactory {

        /**
         * Copies all nine view fields into a new ImpressionPayload and adds the two origins, the
         * first as origin and the second as exit.
         */
        private val sessionFactory: (TrackingOrigin, TrackingOrigin, ImpressionPayloadView) -> ImpressionPayload =
                { origin: TrackingOrigin, exit: TrackingOrigin, payload: ImpressionPayloadView ->
                    ImpressionPayload(
                            payload.flyerId, payload.flyerTitle,
                            payload.retailerId, payload.retailerName,
                            payload.flyerCategoryId, payload.flyerCategoryName,
                            payload.exitFlyerId, payload.exitFlyerTitle,
                            payload.numberFlyersShown,
                            origin, exit)
                }

        /**
         * This listener accepts a nullable previous payload, and function-type contravariance
         * still lets it fit the constructor's parameter, whose second argument is non-null.
         */
        fun create(
                tracker: Tracker,
                changeListener: (payload: ImpressionPayloadView, prevPayload: ImpressionPayloadView?, reset: Boolean) -> Unit
        ): CrossellSessionTracker {
            return CrossellSessionTracker(tracker, DeviceSessionConfig, sessionFactory, changeListener)
        }
    }

    /**
     * Each new payload starts blank, with ids and the count at 0 and every text at the empty
     * string.
     */
    override fun createPayload(): ImpressionPayloadView.ImpressionPayloadImpl {
        return ImpressionPayloadView.ImpressionPayloadImpl()
    }

    fun reset() = updateSecondary(DvcSourceType)

    fun setNumberFlyersShown(numberFlyersShown: Int) {
        currentPayloadOrDefault().numberFlyersShown = numberFlyersShown
    }

    fun setExitFlyer(exitFlyerId: Int, exitFlyerTitle: String?) {
        currentPayloadOrDefault().apply {
            this.exitFlyerId = exitFlyerId
            if (exitFlyerTitle != null) this.exitFlyerTitle = exitFlyerTitle
        }
    }

    fun setFlyerCategory(flyerCategoryId: Int, flyerCategoryName: String?) {
        currentPayloadOrDefault().apply {
            this.flyerCategoryId = flyerCategoryId
            if (flyerCategoryName != null) this.flyerCategoryName = flyerCategoryName
        }
    }

    /**
     * The id is always written, but a null title keeps the one already stored. For example,
     * setFlyer(7, "Weekly") followed by setFlyer(42, null) leaves flyerId 42 with flyerTitle
     * "Weekly". The exit-flyer, category and retailer setters follow the same rule.
     */
    fun setFlyer(flyerId: Int, flyerTitle: String?) {
        currentPayloadOrDefault().apply {
            this.flyerId = flyerId
            if (flyerTitle != null) this.flyerTitle = flyerTitle
        }
    }

    fun setRetailer(retailerId: Int, retailerName: String?) {
        currentPayloadOrDefault().apply {
            this.retailerId = retailerId
            if (retailerName != null) this.retailerName = retailerName
        }
    }
}
