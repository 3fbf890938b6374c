package com.melretec.sftracker.dvc.flyergibs.processor

import com.melretec.sftracker.dvc.flyergibs.ImpressionState

/** The curated collection viewed, as Localytics attributes. */
internal fun ImpressionState.toProperties(): Map<String, String> = mapOf(
    "Collection ID" to collectionId.toString(),
    "Collection Title" to collectionTitle
)
