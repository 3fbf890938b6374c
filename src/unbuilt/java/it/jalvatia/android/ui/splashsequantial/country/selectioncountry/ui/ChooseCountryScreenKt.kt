/*
 * Shows a country-picking screen: a top bar with a title and back button over a body that switches
 * between a country list and a loading indicator, driven by the view model's state. On first
 * composition it asks the model to refresh and to record a page view, and it surfaces model errors
 * as a generic error message. A picked country is passed up through onCountrySelected.
 */
package it.jalvatia.android.ui.splashsequantial.country.selectioncountry.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melretec.coreui.AppTopBar
import com.melretec.coreui.BackButton
import com.melretec.coreui.LoadingIndicator
import com.melretec.coreui.animation.AnimatedVisibilityContainer
import com.melretec.location.country.factory.CountryInfo
import it.jalvatia.android.ui.splashsequantial.country.selectioncountry.ui.ChooseCountryViewModel.UiState
import it.jalvatia.android.ui.splashsequantial.country.selectioncountry.ui.component.CountryList
import it.jalvatia.android.utils.ext.showGenericError
import it.evsaria.android.R

@Composable
fun ChooseCountryScreen(
    model: ChooseCountryViewModel = viewModel(),
    onBack: () -> Unit = {},
    onCountrySelected: (CountryInfo) -> Unit
) {
    val context = LocalContext.current
    // Collection pauses while the lifecycle is below STARTED, so the screen does not react to
    // updates while it is in the background.
    val uiState by model.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so this runs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        model.refresh()
        model.trackPageView()
    }

    LaunchedEffect(model.isError()) {
        if (model.isError()) {
            context.showGenericError()
            // Resetting the flag changes the effect key back to false, so a later error can change
            // it again and show a new message.
            model.setError(false)
        }
    }
    Scaffold(
        topBar = {
            AppTopBar(
                stringResource(id = R.string.activity_choose_country_title),
                navigationIcon = {
                    BackButton(onClick = { onBack() })
                }
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .background(color = colorResource(id = R.color.neutral_light_t1_a100)),
            contentAlignment = Alignment.TopStart
        ) {
            // Both containers share the Box, so any state other than Content or Loading leaves the
            // body empty.
            AnimatedVisibilityContainer(
                visible = uiState is UiState.Content,
                content = {
                    (uiState as? UiState.Content)?.let {
                        // The safe cast draws nothing if this lambda runs while the state is not
                        // Content.
                        CountryList(recommendations = it.items, model, onCountrySelected)
                    }
                }
            )

            AnimatedVisibilityContainer(
                visible = uiState is UiState.Loading,
                content = { LoadingIndicator() }
            )
        }
    }
}
