/*
 * Defines flyer gib tracking events: a session impression built from presenter state, plus plain
 * data events for bottom sheet expansion, button taps, opens and collection impressions. Only
 * Impression extends the sealed class; the other nested classes implement Event2 directly, so a
 * when over FlyerGibEvent covers Impression alone.
 */
package com.melretec.sftracker.dvc.flyergibs

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.base.session.payload.ImpressionPayload
import com.melretec.sftracker.dvc.shared.ImpressionFields

sealed class FlyerGibEvent() : Event2 {
    /**
     * collectionId and collectionTitle are var to match the mutable ImpressionState properties,
     * while origin and exit are fixed when the presenter's factory builds the event.
     */
    data class Impression(
        override var collectionId: Int,
        override var collectionTitle: String,
        override val origin: TrackingOrigin,
        override val exit: TrackingOrigin,
    ) : FlyerGibEvent(), ImpressionState, ImpressionPayload

    data class BottomSheetExpanded(val flyerId: Int, val flyerGibId: String): Event2
    data class FlyerGibButton(
        val flyerId: Int,
        val flyerGibId: String,
        val latitude: String,
        val longitude: String,
        val utmMedium: TrackingOrigin,
        val utmSource: String?,
        val buttonText: String?,
        val buttonUrl: String?,
        val storeId: Int?,
        val origin: TrackingOrigin,
    ) : Event2
    data class FlyerGibOpen(
        val flyerId: Int,
        val flyerGibId: String?,
        val latitude: String,
        val longitude: String,
        val utmMedium: TrackingOrigin,
        val utmSource: String?,
        val origin: TrackingOrigin,
        val flyerGibGroupId: Int,
        val flyerGibOrder: Int = -1,
        val flyerGibParentId: String? = null
    ) : Event2

    data class FlyerGibsImpression(
        override val collectionId: Int,
        override val playlistType: TrackingOrigin?,
        override val latitude: Float,
        override val longitude: Float,
        override val locationMode: String,
        override val locationAccuracy: Int,
        override val utmSource: String?,
        override val utmMedium: String?,
        override val sp: String?
    ) : Event2, ImpressionFields
}
