/*
 * Shows the ads preference screen in Compose, passing the activity as navigator so the screen can
 * close it. The back button is intercepted. From the handle step it returns to the overview step.
 * From the overview step it finishes the activity.
 */
package it.jalvatia.android.ui.drawer.preferences.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.viewModels

internal class PreferencesActivity : BaseActivity(), PreferencesScreen {

    private val viewModel: AdsPreferenceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AdsPreferenceScreen(
                viewModel = viewModel,
                navigator = this
            )
        }

        registerBackHandler()
    }

    /**
     * The callback is always enabled and is bound to this activity's lifecycle, so it is removed
     * when the activity is destroyed.
     */
    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Reads the step state's current value at the moment back is pressed.
                    when (viewModel.step.value) {
                        AdsPreferenceViewModel.Step.STEP_OVERVIEW -> closeScreen()
                        AdsPreferenceViewModel.Step.STEP_HANDLE -> viewModel.showOverviewStep()
                    }
                }
            }
        )
    }

    override fun closeScreen() {
        finish()
    }
}
