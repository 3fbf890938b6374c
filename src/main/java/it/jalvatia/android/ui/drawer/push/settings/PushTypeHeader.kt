/*
 * List row holding a string resource id for a section title, typed as header.
 */
package it.jalvatia.android.ui.drawer.push.settings

import androidx.annotation.StringRes

data class PushTypeHeader(@StringRes val label: Int) : PushSettingsItem {
    override val type: PushViewType
        get() = PushViewType.HEADER

    override fun toString(): String = "PushTypeHeaderSettings(label=$label)"
}
