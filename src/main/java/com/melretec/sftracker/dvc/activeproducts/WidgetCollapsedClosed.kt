/*
 * Defines an Event2 that carries the shared payload plus a group id, exit type, string CTA map and
 * MVP flag. Being a data class, it compares by these fields.
 */
package com.melretec.sftracker.dvc.activeproducts

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2

data class WidgetCollapsedClosed(
    val commonPayload: ActiveProductsCommonPayload,
    val gibGroupId: Int,
    val exitType: TrackingOrigin,
    val ctaPayload: Map<String, String>,
    val isMvp: Boolean
) : Event2
