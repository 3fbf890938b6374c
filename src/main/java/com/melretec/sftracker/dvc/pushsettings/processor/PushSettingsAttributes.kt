package com.melretec.sftracker.dvc.pushsettings.processor

import com.melretec.sftracker.dvc.pushsettings.PushSettingsState

/** The push categories before and after the settings screen, comma separated. */
object PushSettingsAttributes {
    fun toAttributes(state: PushSettingsState): Map<String, String> = mapOf(
        "Old Categories" to state.oldCategories.joinToString(","),
        "New Categories" to state.newCategories.joinToString(",")
    )
}
