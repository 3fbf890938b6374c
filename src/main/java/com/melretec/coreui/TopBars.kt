package com.melretec.coreui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * The screen top bars under the names the QA screens call them by.
 */
object TopBars {

    @Composable
    fun TopBar(title: String, navigationIcon: @Composable () -> Unit = {}) {
        AppTopBar(text = title, navigationIcon = navigationIcon)
    }

    /** The "back" navigation icon of a top bar. */
    @Composable
    fun BackButton(onClick: () -> Unit) {
        IconButton(onClick = onClick) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
    }
}
