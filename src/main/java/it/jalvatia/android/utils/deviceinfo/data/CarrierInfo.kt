/*
 * Holds nullable carrier details read from the SIM and the network.
 */
package it.jalvatia.android.utils.deviceinfo.data

internal data class CarrierInfo(
    val carrierName: String?,
    val carrierCode: String?,
    val operatorName: String?,
    val carrierFormattedAsCodesAndName: String?
)
