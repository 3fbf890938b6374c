/*
 * Shows an Ad Manager banner in Compose. The AdView reports load results to the view model's
 * listener, and each state change it records is forwarded to onStateChanged.
 */
package it.jalvatia.android.ui.ads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel

import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.admanager.AdManagerAdRequest

@Composable
fun BannerAd(
    adUnitId: String,
    modifier: Modifier = Modifier,
    size: AdSize = AdSize.MEDIUM_RECTANGLE,
    adViewModel: BannerAdViewModel = viewModel(key = adUnitId),
    configure: (AdManagerAdRequest.Builder) -> AdManagerAdRequest.Builder,
    onStateChanged: (AdState) -> Unit,
) {
    // Keyed on the current state, so it relaunches and reports again each time the listener
    // changes the view model's state.
    LaunchedEffect(adViewModel.getAdState()) {
        onStateChanged(adViewModel.getAdState())
    }

    // Reports the loading state once when the banner enters the composition.
    LaunchedEffect(Unit) {
        onStateChanged(AdState.Loading)
    }

    AndroidView(
        factory = { context ->
            AdView(context).apply {
                this.adUnitId = adUnitId
                setAdSize(size)
                adListener = adViewModel.adListener
                // This runs inside the factory, so the ad is requested when the view is created,
                // not on each recomposition.
                loadAd(configure(AdManagerAdRequest.Builder()).build())
            }
        },
        modifier = modifier,
    )
}
