package com.melretec.sftracker.dvc.flyerbycategory.processor

import com.melretec.sftracker.dvc.flyerbycategory.ImpressionState

/** The category viewed and how many flyers it showed, as Localytics attributes. */
internal fun attributesOf(state: ImpressionState): Map<String, String> = mapOf(
    "Category ID" to state.categoryId.toString(),
    "Category Name" to state.categoryName,
    "Number Flyers Shown" to state.numberFlyersShown.toString()
)
