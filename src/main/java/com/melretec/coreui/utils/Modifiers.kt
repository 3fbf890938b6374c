package com.melretec.coreui.utils

import androidx.compose.foundation.clickable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.platform.testTag as composeTestTag

/**
 * A test tag UI tests can also find as a resource id.
 */
@OptIn(ExperimentalComposeUiApi::class)
fun Modifier.withTestTag(tag: String): Modifier =
    semantics { testTagsAsResourceId = true }.composeTestTag(tag)

fun Modifier.testTag(tag: String): Modifier = withTestTag(tag)

fun Modifier.tag(tag: String): Modifier = withTestTag(tag)

/**
 * Click with the ripple bounded by the shape clipped before it.
 */
fun Modifier.cardClickable(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

fun Modifier.clickableItem(onClick: () -> Unit): Modifier = clickable(onClick = onClick)

fun Modifier.handleClick(onClick: () -> Unit): Modifier = clickable(onClick = onClick)
