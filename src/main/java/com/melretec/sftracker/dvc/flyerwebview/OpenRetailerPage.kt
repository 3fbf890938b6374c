/*
 * Carries the values for opening a retailer page as an Event2; each overridden field comes from
 * Event2 or RetailerPageParams.
 */
package com.melretec.sftracker.dvc.flyerwebview

import com.melretec.core.Country
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.dvc.shared.RetailerPageParams

/**
 * timestamp defaults to the wall-clock milliseconds at construction, and copy() keeps that earlier
 * time unless a new one is passed.
 */
data class OpenRetailerPage(
    override val country: Country,
    override val flyerId: Int,
    override val latitude: String,
    override val longitude: String,
    override val dcid: String,
    override val origin: TrackingOrigin,
    override val retailerName: String?,
    override val campaign: String?,
    override val retailerSlug: String?,
    override val retailerId: Int,
    override val timestamp: Long = System.currentTimeMillis()
) : Event2, RetailerPageParams
