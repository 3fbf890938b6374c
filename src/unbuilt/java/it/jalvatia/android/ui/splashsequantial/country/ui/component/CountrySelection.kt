/*
 * Renders the country and privacy step from two state flows of CountryViewModel, one for the
 * country selection and one for privacy. An upper column shows the artwork, the selected country's
 * flag and a message. A lower column holds the privacy text, a continue button and a
 * change-country action. Each variable element sits in an animated container keyed on a state
 * check, and the enabled flags of the buttons are computed from both states together. Clicks go
 * back to the view model, except change-country, which calls the caller's callback.
 */
package it.jalvatia.android.ui.splashsequantial.country.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.melretec.coreui.DrawButton
import com.melretec.coreui.animation.AnimatedVisibilityContainer
import com.melretec.coreui.tablet.TabletBottomBar
import com.melretec.coreui.titleTextStyle
import com.melretec.coreui.utils.withTestTag

import it.jalvatia.android.ui.common.compose.SpannableText
import it.jalvatia.android.ui.splashsequantial.country.ui.CountryViewModel
import it.jalvatia.android.utils.isWideScreen
import it.evsaria.android.R

@Composable
fun CountryScreen(
    viewModel: CountryViewModel,
    onChangeCountryClick: () -> Unit,
) {
    // Both flows are collected only while the lifecycle is at least STARTED; despite its name,
    // countryState holds the privacy state.
    val countrySelectionState by viewModel.selectionState.collectAsStateWithLifecycle()
    val countryState by viewModel.privacyState.collectAsStateWithLifecycle()

    TabletBottomBar(
        modifier = Modifier.fillMaxSize(),
        contentModifier = Modifier.fillMaxHeight(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This column takes 60% of the height that TabletBottomBar gives its content and centres
        // its children vertically.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxHeight(0.6f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Artwork
            val isWide =
                isWideScreen(LocalConfiguration.current.screenWidthDp.dp)
            // The artwork is toggled by whether isWideScreen accepts the current screen width in
            // dp.
            AnimatedVisibilityContainer(
                targetState = isWide,
                content = CountryPickerLambdas.locationArtworkLambda
            )
            // Selected country flag
            AnimatedVisibilityContainer(
                targetState = countrySelectionState is CountryViewModel.SelectionState.Selected,
                content = {
                    (countrySelectionState as? CountryViewModel.SelectionState.Selected)?.let {
                        // The cast is repeated inside the lambda because Kotlin cannot smart-cast
                        // a delegated local property, so the check in targetState does not carry
                        // over; if the state is no longer Selected, the safe cast simply renders
                        // nothing.
                        CountryFlag(
                            it.country,
                            Modifier
                                .height(30.dp)
                                .width(50.dp),
                        )
                    }
                }
            )
            // Message
            AnimatedVisibilityContainer(
                targetState = countrySelectionState is CountryViewModel.SelectionState.Selected,
                content = {
                    (countrySelectionState as? CountryViewModel.SelectionState.Selected)?.let {
                        SpannableText(
                            text = stringResource(
                                R.string.selected_country_message,
                                *emptyArray<Any>()
                            ),
                            modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                            textStyle = R.style.TextAppearance_Headline1,
                        )
                    }
                }
            )
            // Title
            Text(
                text = stringResource(R.string.onboarding_choose_country_title),
                style = titleTextStyle,
                textAlign = TextAlign.Center
            )
        }
        // Privacy policy and actions
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(
                    bottom = dimensionResource(id = R.dimen.landing_bottom_margin)
                )
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spinner and the privacy text are keyed on distinct states, so at most one of
            // them is targeted visible at a time, and NotRequired targets neither.
            AnimatedVisibilityContainer(
                targetState = countryState is CountryViewModel.PrivacyState.Loading,
                content = CountryPickerLambdas.spinnerLambda
            )
            AnimatedVisibilityContainer(targetState = countryState is CountryViewModel.PrivacyState.Loaded) {
                // links is null unless the state is Loaded; the linksWrapper lambda below only
                // returns this captured value.
                val links = (countryState as? CountryViewModel.PrivacyState.Loaded)?.links
                // Only the "#PRIVACY" and "#TERMS" anchors are routed to the view model; any other
                // link string matches no branch and is ignored.
                SpannableText(
                    text = stringResource(R.string.gdpr_privacy_policy_message),
                    modifier = Modifier
                        .withTestTag("privacy_policy_message")
                        .padding(bottom = 24.dp),
                    linksWrapper = { links },
                    textStyle = R.style.TextAppearance_Body2,
                    onLinkClick = { link ->
                        when (link) {
                            "#PRIVACY" -> viewModel.onLinkClick(CountryViewModel.LinkType.PRIVACY)
                            "#TERMS" -> viewModel.onLinkClick(CountryViewModel.LinkType.TOS)
                        }
                    },
                )
            }
            // Continue needs both a selected country and a privacy state of Loaded or NotRequired;
            // for example, Selected with Loading stays disabled, while Selected with NotRequired
            // enables it.
            DrawButton(text = stringResource(R.string.gdpr_privacy_policy_button),
                modifier = Modifier.withTestTag("continue_button"),
                isEnabled = (countryState is CountryViewModel.PrivacyState.Loaded ||
                        countryState is CountryViewModel.PrivacyState.NotRequired) &&
                        countrySelectionState is CountryViewModel.SelectionState.Selected,
                onClick = { viewModel.onContinueClick() })
            // Changing country is blocked only while privacy is Loading, so it stays usable even
            // when no country is selected.
            TextButton(
                onClick = onChangeCountryClick,
                enabled = countryState !is CountryViewModel.PrivacyState.Loading,
                modifier = Modifier
                    .withTestTag("change_country_cta")
                    .padding(top = 8.dp),
                content = CountryPickerLambdas.changeCountryButtonLambda
            )
        }
    }
}
