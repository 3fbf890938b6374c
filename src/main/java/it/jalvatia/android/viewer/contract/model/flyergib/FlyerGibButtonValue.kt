/*
 * Gives parcelable buttons a common shape: an optional label and a value.
 */
package it.jalvatia.android.viewer.contract.model.flyergib

import android.os.Parcelable

interface FlyerGibButtonValue : Parcelable {
    val label: String?
    val value: String
}
