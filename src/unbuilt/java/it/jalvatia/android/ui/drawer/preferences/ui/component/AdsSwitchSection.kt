/*
 * Shows a row with a header, a message and a switch for interstitial ads. The switch reads its
 * checked state from the view model's interstitialEnabled flow. Toggling it goes to
 * setInterstitialEnabled rather than flipping any local state. An analytics event is sent each
 * time the hosting lifecycle becomes RESUMED.
 */
package it.jalvatia.android.ui.drawer.preferences.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.currentStateAsState

import com.melretec.coreui.Switch
import com.melretec.coreui.headerStyle
import com.melretec.coreui.messageStyle
import com.melretec.sftracker.dvc.preferences.AnalyticsEventName

import it.jalvatia.android.ui.drawer.preferences.ui.AdsPreferenceViewModel
import it.evsaria.android.R

@Composable
fun AdsSwitchSection(viewModel: AdsPreferenceViewModel) {
    val isChecked by viewModel.interstitialEnabled.collectAsStateWithLifecycle()
    // Exposing the lifecycle state as Compose state gives the LaunchedEffect below a key that
    // changes on every transition.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()

    // Track the screen each time the lifecycle reaches RESUMED
    LaunchedEffect(lifecycleState) {
        // Other states are ignored. For example, leaving the app and returning moves the state
        // away from RESUMED and back, which sends the event a second time.
        if (lifecycleState == Lifecycle.State.RESUMED) {
            viewModel.trackEvent(
                AnalyticsEventName.ADS_PREFERENCES
            )
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = colorResource(id = R.color.neutral_light_t1_a100))
            .padding(
                horizontal = 16.dp,
                vertical = 20.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text column all the width the switch does not use, so long messages
        // wrap instead of pushing the switch off screen.
        Column(
            modifier = Modifier.weight(weight = 1f)
        ) {
            Text(
                text = stringResource(id = R.string.show_advertising_header),
                maxLines = 1,
                style = headerStyle()
            )
            Text(
                text = stringResource(id = R.string.show_advertising_message),
                color = colorResource(id = R.color.neutral_medium_dark_t1_a100),
                style = messageStyle()
            )
        }
        // The switch only shows a new value once interstitialEnabled emits it, so its position
        // stays in step with the view model.
        Switch(
            checked = isChecked,
            onCheckedChange = { onAdsToggled(viewModel, it) },
            modifier = Modifier.padding(8.dp)
        )
    }
}

/**
 * Passes the new checked value straight to the view model, which owns the stored preference.
 */
private fun onAdsToggled(viewModel: AdsPreferenceViewModel, checked: Boolean) {
    viewModel.setInterstitialEnabled(checked)
}
