/*
 * Parcelable extra retailer details: a nullable title and description, plus the canShowCta flag.
 */
package it.jalvatia.android.retailer.contract.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RetailerMoreInfo (
    val title : String?,
    val description: String?,

    val canShowCta: Boolean

    ) : Parcelable
