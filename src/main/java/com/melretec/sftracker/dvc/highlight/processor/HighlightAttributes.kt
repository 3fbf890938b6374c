package com.melretec.sftracker.dvc.highlight.processor

import com.melretec.sftracker.dvc.highlight.HighlightState
import com.melretec.sftracker.dvc.utils.ext.toText

/** What the home showed: how many categories and whether the location bar. */
internal fun HighlightState.highlightAttributes(): Map<String, String> = mapOf(
    "Categories Shown" to getCategoriesShown().toString(),
    "Location Bar Shown" to isLocationBarShown().toText()
)
