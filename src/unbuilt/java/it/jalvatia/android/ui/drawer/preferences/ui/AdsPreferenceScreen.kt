/*
 * Renders the ads preference screen as two steps, overview and switch, chosen by the view model's
 * step state. A top bar and a back handler sit above the content. Back on the switch step returns
 * to the overview, and back on the overview navigates up through PreferencesScreen. The view model
 * is passed down to both section composables, so they share the same state the screen reads. Both
 * sections are shown or hidden by comparing step to one value each, so at most one of them is
 * visible at a time.
 */
package it.jalvatia.android.ui.drawer.preferences.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.melretec.coreui.AppTopBar
import com.melretec.coreui.BackHandler
import com.melretec.coreui.animation.AnimatedStep

import it.jalvatia.android.ui.drawer.preferences.ui.AdsPreferenceViewModel.Step
import it.jalvatia.android.ui.drawer.preferences.ui.component.AdsOverviewSection
import it.jalvatia.android.ui.drawer.preferences.ui.component.AdsSwitchSection
import it.evsaria.android.R

@Composable
fun AdsPreferenceScreen(
    viewModel: AdsPreferenceViewModel,
    preferencesScreen: PreferencesScreen
) {
    // Collecting with the lifecycle makes every step change recompose the back logic and both
    // visibility checks. Collection pauses while the screen is below the active lifecycle state.
    val step by viewModel.step.collectAsStateWithLifecycle()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            AppTopBar(
                text = stringResource(id = R.string.menu_item_preferences),
                modifier = Modifier.background(color = colorResource(id = R.color.neutral_light_t1_a100)),
                navigationIcon = {
                    BackHandler(enabled = true) {
                        // Back from the handle step returns to the overview; from the overview it leaves the screen
                        when (step) {
                            Step.STEP_OVERVIEW -> preferencesScreen.navigateUp()
                            Step.STEP_HANDLE -> viewModel.showOverviewStep()
                        }
                    }
                }
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .background(color = colorResource(id = R.color.neutral_medium_light_t3_a100))
        ) {
            Column(
                modifier = Modifier.padding(top = 24.dp)
            ) {
                // The Box stacks both animated sections at the same position, so switching steps
                // swaps them in place instead of stacking one below the other.
                Box {
                    AnimatedStep(
                        visible = step == Step.STEP_OVERVIEW
                    ) {
                        AdsOverviewSection(viewModel)
                    }
                    AnimatedStep(
                        visible = step == Step.STEP_HANDLE
                    ) {
                        AdsSwitchSection(viewModel)
                    }
                }
                // The divider sits below whichever section is showing and is inset 16dp on the
                // start side only.
                HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp),
                    thickness = 1.dp,
                    color = colorResource(id = R.color.divider_color)
                )
            }
        }
    }
}
