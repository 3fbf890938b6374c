/*
 * Parcelable retailer model in which every field has a default, so a Retailer can be built with no
 * arguments. Parcelize generates the parcel code from the constructor properties, and resourceId
 * satisfies HasResourceId.
 */
package it.jalvatia.android.retailer.contract.model

import android.os.Parcelable
import com.melretec.core.model.HasResourceId
import kotlinx.parcelize.Parcelize

@Parcelize
data class Retailer(
        val id: Int = 0,

        val name: String = "",

        val greyListed: Boolean = false,

        val categoryId: Int = 0,

        val slug: String = "",

        val description: String? = null,

        val url: String = "",

        val hasStores: String? = null,

        val flyerType: String? = null,

        val moreInfo: RetailerMoreInfo? = null,

        val isBrand: Boolean = false,

        override val resourceId: Int = 0

) : Parcelable, HasResourceId
