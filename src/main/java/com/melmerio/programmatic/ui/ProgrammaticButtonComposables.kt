/*
 * Holds three fixed composable lambdas, each rendering one Text label, for use as button content.
 */
package com.melmerio.programmatic.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ProgrammaticButtonComposables {

    val adUnitButton: @Composable () -> Unit = {
        Text("Ad Unit")
    }

    val envButton: @Composable () -> Unit = {
        Text("Env")
    }

    val retryButton: @Composable () -> Unit = {
        Text("Retry")
    }
}
