/*
 * Hosts the location filter screen. A public composable wires a LocationFilterViewModel to the
 * host activity, and a private stateless overload draws the search bar, the current-position row,
 * the autocomplete results and the recent searches. User actions reach the view model as method
 * references. The view model answers through uiState, which drives the layout, and through
 * effects, which handleEffect turns into an activity result, a permission request, a
 * location-settings resolution, a toast or a snackbar. Permission requests leave through the
 * LocationPermissionController, and its results come back to the view model through
 * onPermissionResult.
 */
package it.jalvatia.android.ui.search.locationfilter.ui

import android.app.Activity
import android.content.Intent

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.melretec.coreui.ActionSnackbarHost
import com.melretec.coreui.utils.withTestTag

import it.jalvatia.android.data.model.places.PlacesAutocomplete
import it.jalvatia.android.ui.search.locationfilter.domain.RecentLocationSearch
import it.jalvatia.android.utils.ToastUtils
import it.jalvatia.android.utils.intent.IntentHelper
import it.jalvatia.android.utils.permissions.location.LocationPermission
import it.jalvatia.android.utils.permissions.location.LocationPermissionController
import it.jalvatia.android.utils.permissions.location.LocationPermissionManager
import it.jalvatia.android.utils.permissions.location.LocationPermissionScreen
import it.jalvatia.android.utils.permissions.location.requestLocationPermission
import it.evsaria.android.R

@Composable
fun LocationFilterScreen(
    model: LocationFilterViewModel,
    permissionController: LocationPermissionController,
    permissionManager: LocationPermissionManager
) {
    // The cast throws if the composition is not hosted in an AppCompatActivity, so this screen may
    // only be set as content of such an activity.
    val activity = LocalContext.current as AppCompatActivity
    // Receives the outcome of the settings-resolution dialog started from a Resolve effect. On
    // RESULT_OK the position is fetched again, on RESULT_CANCELED a toast is shown, and any other
    // result code is ignored.
    val resolveSettingsLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { activityResult ->
        when (activityResult.resultCode) {
            Activity.RESULT_OK -> model.refreshUserPosition()
            Activity.RESULT_CANCELED -> ToastUtils.showNoPositionServices(activity)
        }
    }
    // Opens the app settings from the snackbar; its result is not used
    val permissionResultLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }
    val snackbarHostState = remember { SnackbarHostState() }
    // Keyed on Unit, so it starts once when the screen enters composition and is cancelled when it
    // leaves. Each collect suspends its coroutine while its flow is active, which is why each of
    // the three streams gets its own LaunchedEffect.
    LaunchedEffect(Unit) {
        model.effects.collect { effect ->
            handleEffect(
                effect,
                activity,
                permissionManager,
                snackbarHostState,
                permissionController,
                resolveSettingsLauncher
            )
        }
    }
    LaunchedEffect(Unit) {
        // Each emitted value is handed on to requestLocationPermission together with the activity.
        permissionController.permissionRequests.collect { cantRequest ->
            requestLocationPermission(
                cantRequest,
                activity,
                activity
            )
        }
    }
    LaunchedEffect(Unit) {
        // Closes the loop begun by Effect.Request: whatever the controller reports is passed back
        // to the view model.
        permissionController.permissionResults.collect { permission ->
            model.onPermissionResult(permission)
        }
    }
    // Collection pauses while the lifecycle is below STARTED, so updates that arrive in the
    // background are not drawn.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    Scaffold(
        snackbarHost = {
            ActionSnackbarHost(snackbarHostState) {
                // The snackbar action opens the system settings page of this app.
                permissionResultLauncher.launch(IntentHelper.appSettingsIntent(activity))
            }
        }
    ) { values: PaddingValues ->
        Box(
            modifier = Modifier
                .padding(values)
                .fillMaxSize()
        ) {
            // Resolves to the private overload below, which takes plain state and callbacks and
            // holds no view-model reference.
            LocationFilterScreen(
                state = uiState,
                onQueryChange = model::onQueryChange,
                onRecentSelected = model::onRecentSelected,
                onCurrentPosition = model::onCurrentPosition,
                onPlaceSelected = model::onPlaceSelected,
                onRetry = activity::finish,
                onBack = model::refreshUserPosition
            )
        }
    }
}

/**
 * Suspends because showSnackbar waits until the snackbar is dismissed or timed out. While a
 * snackbar is shown, the collector in the first LaunchedEffect handles no further effects.
 */
private suspend fun handleEffect(
    effect: LocationFilterViewModel.Effect,
    activity: Activity,
    permissionManager: LocationPermissionManager,
    targetHostState: SnackbarHostState,
    permissionController: LocationPermissionController,
    resolveSettingsLauncher: ActivityResultLauncher<IntentSenderRequest>
) {
    when (effect) {
        is LocationFilterViewModel.Effect.Result -> {
            // The caller reads the selection back from the "result_data" extra. Setting the result
            // before finish() is required, or the caller gets no data.
            val result = Intent().putExtra("result_data", effect.data)
            activity.setResult(Activity.RESULT_OK, result)
            activity.finish()
        }
        LocationFilterViewModel.Effect.Request -> permissionController.requestPermission(LocationPermission.LOCATION_FILTER)
        is LocationFilterViewModel.Effect.Resolve -> {
            val intentSender = effect.pendingIntent
            // Without a pending intent there is nothing to launch, so the user gets the same toast
            // as for a cancelled resolution.
            if (intentSender != null) {
                val intentSenderRequest = IntentSenderRequest.Builder(intentSender).build()
                resolveSettingsLauncher.launch(intentSenderRequest)
            } else {
                ToastUtils.showNoPositionServices(activity)
            }
        }
        is LocationFilterViewModel.Effect.Message -> when (effect.type) {
            LocationFilterViewModel.MessageType.Snackbar -> {
                // A null display info means no snackbar is shown for this message at all.
                val locationPermissionDisplayInfo =
                    permissionManager.getDisplayInfo(LocationPermissionScreen.SNACKBAR)
                if (locationPermissionDisplayInfo != null) {
                    // The message and the action label are string resource ids, resolved through
                    // the activity. The duration is Long and there is no dismiss button, so the
                    // action is the only way to act on it.
                    targetHostState.showSnackbar(
                        message = activity.resources
                            .getString(locationPermissionDisplayInfo.message),
                        actionLabel = activity.resources
                            .getString(locationPermissionDisplayInfo.action),
                        withDismissAction = false,
                        duration = SnackbarDuration.Long
                    )
                }
            }
            // Unavailable uses the same no-position toast as a failed resolution.
            LocationFilterViewModel.MessageType.Unavailable ->
                ToastUtils.showNoPositionServices(activity)
            LocationFilterViewModel.MessageType.Disabled ->
                ToastUtils.showMessage(activity, activity.resources.getString(
                    R.string.location_settings_toast))
            // Settings and Denied show the same settings toast as Disabled.
            LocationFilterViewModel.MessageType.Settings, LocationFilterViewModel.MessageType.Denied ->
                ToastUtils.showMessage(activity, activity.resources.getString(
                    R.string.location_settings_toast))
        }
    }
}

/**
 * Stateless: everything it shows comes from state, and every interaction goes out through the
 * lambdas, so it can be previewed or tested without a view model.
 */
@Composable
private fun LocationFilterScreen(
    state: LocationFilterViewModel.UiState,
    onQueryChange: (String) -> Unit,
    onRecentSelected: (RecentLocationSearch) -> Unit,
    onCurrentPosition: () -> Unit,
    onPlaceSelected: (PlacesAutocomplete) -> Unit,
    onRetry: () -> Unit,
    onBack: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.neutral_light_t1_a100))
    ) {
        // The query text is always taken from state, so each keystroke must go through
        // onQueryChange and come back in a new UiState before it appears.
        LocationSearchBar(state.query, onQueryChange, onRetry)
        Box {
            Column(modifier = Modifier.fillMaxWidth()) {
                CurrentPositionItem(onBack)
                HorizontalDivider(color = colorResource(R.color.neutral_medium_light_t1_a100))
                LazyColumn {
                    // Places without an id fall back to their position as key
                    itemsIndexed(
                        items = state.searchResults,
                        key = { index, autocomplete -> autocomplete.placeId ?: index }
                    ) { index, autocomplete ->
                        PlacesAutocompleteItem(
                            autocomplete,
                            Modifier.withTestTag("location_search_cell_$index"),
                            onPlaceSelected
                        )
                        // Each result row is followed by its own divider.
                        HorizontalDivider(color = colorResource(R.color.neutral_medium_light_t1_a100))
                    }
                }
                Spacer(modifier = Modifier.height(24.dp))
                // The recent-searches block slides in or out when the list changes between empty
                // and non-empty, instead of appearing abruptly.
                AnimatedVisibility(visible = state.recentSearches.isNotEmpty()) {
                    RecentLocationSearches(state.recentSearches, onRecentSelected, onCurrentPosition)
                }
            }
        }
    }
}
