/*
 * Each call builds a fresh TextStyle. The top-level functions name these styles by the place they
 * are used in, and bottomBarLabelTextStyle narrows the small label further.
 */
package com.melretec.coreui

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles of the design system.
 */
object AppTextStyles {
    fun title(): TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.SemiBold)

    fun body(): TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)

    /**
     * Keeps the 16/22 sp size and line height of body; only the weight changes to Medium.
     */
    fun bodyMedium(): TextStyle = body().copy(fontWeight = FontWeight.Medium)

    fun bodySmall(): TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)

    fun smallLabel(): TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium)

    fun buttonTextStyle(): TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.5.sp)
}

fun titleTextStyle(): TextStyle = AppTextStyles.title()

fun bodyTextStyle(): TextStyle = AppTextStyles.body()

fun searchBarTextStyle(): TextStyle = AppTextStyles.bodySmall()

/**
 * Keeps the Medium weight of smallLabel but shrinks it from 12/16 sp to 10/14 sp.
 */
fun bottomBarLabelTextStyle(): TextStyle = AppTextStyles.smallLabel().copy(fontSize = 10.sp, lineHeight = 14.sp)
