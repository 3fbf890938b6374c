/*
 * Gson-mapped payload of the next-brochure A/B test, with both fields nullable and defaulting to
 * null.
 */
package it.jalvatia.android.ui.webflyer.data

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
internal data class NextBrochureABTestData(
    @SerializedName("variant") val variant: String? = null,
    @SerializedName("abtest_numeric_identifier") val numericIdentifier: String? = null
)
