/*
 * Three-state lookups on a purpose-to-granted map: an absent purpose is neither denied nor
 * granted, and hasValue tells these cases apart.
 */
package it.jalvatia.android.utils.gdpr

fun Map<ConsentPurpose, Boolean>.isDenied(purpose: ConsentPurpose): Boolean =
    this[purpose] == false

fun Map<ConsentPurpose, Boolean>.hasValue(purpose: ConsentPurpose): Boolean =
    this[purpose] != null

fun Map<ConsentPurpose, Boolean>.isGranted(purpose: ConsentPurpose): Boolean =
    this[purpose] == true
