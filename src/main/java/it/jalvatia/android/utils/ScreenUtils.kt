/*
 * Reports whether a width is greater than 600 dp; exactly 600 dp counts as not wide.
 */
package it.jalvatia.android.utils

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

fun isWideScreen(widthDp: Dp): Boolean = widthDp > 600.dp
