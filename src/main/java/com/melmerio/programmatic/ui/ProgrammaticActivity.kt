/*
 * Hosts the test interstitial Compose screen in a Hilt-injected activity, and the screen's back
 * action finishes the activity.
 */
package com.melmerio.programmatic.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates Hilt_ProgrammaticActivity, extending ComponentActivity, as this activity's
 * superclass.
 */
@AndroidEntryPoint(ComponentActivity::class)
internal class ProgrammaticActivity : Hilt_ProgrammaticActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            TestAdvInterstitialScreen(
                onBack = { finish() }
            )
        }
    }
}
