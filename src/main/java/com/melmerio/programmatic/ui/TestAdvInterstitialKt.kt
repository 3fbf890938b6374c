/*
 * Builds a test screen that loads and shows interstitial ads through TestAdvInterstitialViewModel.
 * TestAdvInterstitialScreen collects the model's state to decide which buttons are enabled and
 * whether to lay an error dialog or a loading dialog over the content. It also collects the
 * model's events with AdEventCollector, so a show event reaches the hosting activity.
 * TestAdvInterstitialContent holds only the multiple-request switch and the request count itself,
 * and reports taps upward through callbacks that the screen routes to model calls.
 */
package com.melmerio.programmatic.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import it.evsaria.android.R
import com.melretec.coreui.AppTextStyles
import com.melretec.coreui.ContentComposer
import com.melretec.coreui.DrawButton
import com.melretec.coreui.TopBars

/**
 * These small accessors read and write Compose state holders; a write makes every composable
 * reading that holder recompose, which is how the switch and the count field update.
 */
private fun setFlagState(flag: MutableState<Boolean>, value: Boolean) { flag.value = value }

private fun getCounterState(counter: MutableIntState): Int = counter.intValue

private fun setCounterState(counter: MutableIntState, value: Int) {
    counter.intValue = value
}

/**
 * The no-op functions below are the default callbacks of TestAdvInterstitialContent, so it can be
 * called without wiring every action.
 */
private fun noOpClick() = Unit

private fun noOpToggle(value: Int, flag: Boolean) = Unit

private fun noOpLoad() = Unit

private fun noOpShow() = Unit

private fun readFlag(flag: MutableState<Boolean>): Boolean = flag.value

private inline fun getFlagValue(flag: MutableState<Boolean>): Boolean = readFlag(flag)

private inline fun setFlagValue(flag: MutableState<Boolean>, value: Boolean) {
    setFlagState(flag, value)
}

private inline fun getCounterValue(counter: MutableIntState): Int = getCounterState(counter)

private inline fun setCounterValue(counter: MutableIntState, value: Int) {
    setCounterState(counter, value)
}

/**
 * Walks the ContextWrapper chain through baseContext until it reaches an activity. The
 * ComponentActivity case must come first because an activity is itself a ContextWrapper. Any other
 * context ends the walk with null.
 */
private fun findActivity(context: Context): ComponentActivity? = when (context) {
    is ComponentActivity -> context
    is ContextWrapper -> findActivity(context.baseContext)
    else -> null
}

/**
 * Blocks the screen with a spinner and a message while an ad request runs.
 */
@Composable
private fun LoadingScreen(text: String = "Loading...") {
    // Back press and outside taps cannot close it, and onDismissRequest does nothing, so the
    // dialog leaves only when the caller stops composing it.
    Dialog(
        onDismissRequest = ::noOpLoadingBack,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp).padding(16.dp),
                color = colorResource(R.color.primary_t1_a100),
            )
            Text(
                text = text,
                modifier = Modifier.padding(vertical = 16.dp),
                color = colorResource(R.color.neutral_light_t1_a100),
                textAlign = TextAlign.Center,
                style = AppTextStyles.body(),
            )
        }
    }
}

private fun noOpLoadingBack() = Unit

/**
 * Wires the view model to the stateless content and overlays dialogs chosen by the current load
 * state.
 */
@Composable
internal fun TestAdvInterstitialScreen(
    model: TestAdvInterstitialViewModel = viewModel(),
    onBack: () -> Unit = ::noOpClick
) {
    val context = LocalContext.current
    // Resolved again on each recomposition and may be null, for example when the composition is
    // not hosted in a ComponentActivity.
    val activity = findActivity(context)

    // Starts once when the screen enters composition and is cancelled when it leaves. The
    // collector keeps the activity found at that first composition.
    LaunchedEffect(Unit) {
        model.events.collect(AdEventCollector(activity))
    }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen shows the latest value after returning to the foreground.
    val uiState = getUiState(model.state.collectAsStateWithLifecycle())
    // SHOW is enabled only in SuccessState and LOAD only in IdleState, so both are disabled while
    // loading or failed.
    val canShow = uiState.interstitialState is TestAdvInterstitialViewModel.InterstitialLoadState.SuccessState
    val canLoad = uiState.interstitialState is TestAdvInterstitialViewModel.InterstitialLoadState.IdleState
    val adUnit = uiState.adUnit
    // A null environment appears as an empty text field.
    val environment = uiState.environment ?: ""
    // Arguments are positional and follow the Content parameter order: back, load, show, debug
    // menu, the two text changes, then the two enable flags and the field values.
    TestAdvInterstitialContent(
        onBack,
        { numberOfRequests, multipleRequest -> requestAd(model, context, numberOfRequests, multipleRequest) },
        { clearAdState(model) },
        { attachActivity(activity, model) },
        model::onEnvironmentChanged,
        model::onAdUnitChanged,
        canShow,
        canLoad,
        adUnit,
        environment,
    )

    // The error dialog stays while the state remains FailedState; accepting it reports to
    // model.onErrorDismissed.
    if (uiState.interstitialState is TestAdvInterstitialViewModel.InterstitialLoadState.FailedState) {
        ContentComposer.ErrorDialog(
            message = (uiState.interstitialState as TestAdvInterstitialViewModel.InterstitialLoadState.FailedState).message,
            isError = true,
            acceptCallback = model::onErrorDismissed,
        )
    }
    if (uiState.interstitialState is TestAdvInterstitialViewModel.InterstitialLoadState.LoadingState) {
        // numberOfTry from the state goes into the message, so the dialog text changes as the
        // model retries.
        LoadingScreen("Trying to load ad, try number ${(uiState.interstitialState as TestAdvInterstitialViewModel.InterstitialLoadState.LoadingState).numberOfTry}")
    }
}

private fun getUiState(state: State<TestAdvInterstitialViewModel.ViewState>): TestAdvInterstitialViewModel.ViewState =
    state.value

/**
 * Reorders the arguments for loadInterstitial, which takes the multiple-request flag before the
 * request count.
 */
private fun requestAd(
    model: TestAdvInterstitialViewModel,
    context: Context,
    numberOfRequests: Int,
    multipleRequest: Boolean,
) {
    model.loadInterstitial(context, multipleRequest, numberOfRequests)
}

/**
 * Wired to the SHOW AD button, and it forwards only to model.showAdOnSuccess.
 */
private fun clearAdState(model: TestAdvInterstitialViewModel) {
    model.showAdOnSuccess()
}

/**
 * Skips the call when no activity was found, so the debug menu button then does nothing.
 */
private fun attachActivity(activity: ComponentActivity?, model: TestAdvInterstitialViewModel) {
    if (activity != null) {
        model.openDebugMenu(activity)
    }
}

/**
 * Draws the form and buttons. Ad state enters only through showEnabled and loadEnabled, and every
 * action goes out through the callbacks.
 */
@Composable
private fun TestAdvInterstitialContent(
    onBack: () -> Unit = ::noOpClick,
    onLoad: (numberOfRequests: Int, multipleRequest: Boolean) -> Unit = ::noOpToggle,
    onShow: () -> Unit = ::noOpLoad,
    onOpenDebugMenu: () -> Unit = ::noOpShow,
    onEnvironmentChange: (String) -> Unit = ::ignoreEnvironmentChange,
    onAdUnitChange: (String) -> Unit = ::ignoreAdUnitChange,
    showEnabled: Boolean = false,
    loadEnabled: Boolean = true,
    adUnit: String,
    environment: String,
) {
    // The switch and the count live in remember inside this composable, not in the view model.
    val reloadOncError = remember { mutableStateOf(false) }
    // The count starts at 100 and is kept even while the switch is off.
    val reloadInterval = remember { mutableIntStateOf(100) }

    Scaffold(
        modifier = Modifier.background(colorResource(R.color.neutral_light_t1_a100)),
        topBar = {
            TopBars.TopBar("Test Adv Interstitial", navigationIcon = { NavigationIconContent(onBack) })
        },
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            TextField(
                value = adUnit,
                onValueChange = onAdUnitChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Ad unit") },
            )
            TextField(
                value = environment,
                onValueChange = onEnvironmentChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Environment") },
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "Multiple request",
                    modifier = Modifier.weight(1f),
                    style = AppTextStyles.body(),
                )
                // Toggling this enables or disables the count field below.
                Switch(
                    checked = getFlagValue(reloadOncError),
                    onCheckedChange = { multipleRequest ->
                        setFlagValue(
                            reloadOncError,
                            multipleRequest
                        )
                    })
            }
            // Input that is not an integer becomes 1. For example, clearing the field or typing
            // "12a" stores 1, and the field then shows "1".
            TextField(
                value = getCounterValue(reloadInterval).toString(),
                onValueChange = { value ->
                    setCounterValue(reloadInterval, value.toIntOrNull() ?: 1)
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = getFlagValue(reloadOncError),
                label = { Text("Number of requests") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Reads the count and the switch at tap time. The count is passed even when the
                // switch is off, for example 100 and false by default.
                DrawButton(
                    text = "LOAD AD",
                    modifier = Modifier.weight(1f).padding(vertical = 16.dp),
                    onClick = { onLoad(getCounterValue(reloadInterval), getFlagValue(reloadOncError)) },
                    enabled = loadEnabled,
                )

                // Enabled only while the model reports a loaded ad.
                DrawButton(
                    text = "SHOW AD",
                    modifier = Modifier.weight(1f).padding(vertical = 16.dp),
                    onClick = onShow,
                    enabled = showEnabled,
                )
            }

            // Has no enabled flag, so it stays tappable in every load state.
            DrawButton(
                text = "OPEN DEBUG MENU",
                onClick = onOpenDebugMenu,
                modifier = Modifier.padding(vertical = 16.dp),
            )
        }
    }
}

/**
 * Defaults for the two text fields drop the typed text, so without real handlers the fields keep
 * showing the passed values.
 */
private fun ignoreEnvironmentChange(value: String) = Unit

private fun ignoreAdUnitChange(value: String) = Unit
