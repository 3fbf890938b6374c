/*
 * Category settings read from remote-config JSON, with defaults for an instance built without
 * arguments.
 */
package it.jalvatia.android.utils.remoteconfig

import com.google.gson.annotations.SerializedName

data class CategoryConfigData(
    @SerializedName("unique_discount_ipersuper") val uniqueDiscountIpersuper: Boolean = false,
    @SerializedName("limit_api") val limitApi: Int? = null
)
