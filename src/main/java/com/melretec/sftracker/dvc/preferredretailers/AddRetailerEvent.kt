/*
 * Event recording that a retailer was added, identified by country and slug.
 */
package com.melretec.sftracker.dvc.preferredretailers

import com.melretec.core.Country
import com.melretec.sftracker.base.event.Event2

data class AddRetailerEvent(
    val country: Country,
    val retailerSlug: String
) : Event2
