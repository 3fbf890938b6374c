/*
 * Holds view helpers for the preferred-retailers screen. A Compose binding shows that screen's
 * content only while the landing viewer state is Show. A confirmation dialog runs a caller
 * callback on its positive button. A snackbar's action runs an optional callback and then starts
 * tracking. Both popups format a string resource with Locale.US and insert the brand title.
 */
package it.jalvatia.android.ui.preferredretailers

import android.content.Context
import android.view.View
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.snackbar.Snackbar
import com.melretec.coreui.animation.AnimatedVisibility
import it.jalvatia.android.ui.preferred.PreferredSection
import it.jalvatia.android.ui.preferredretailers.wrap.PreferredRetailerTracker
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.LandingFlyerViewModel
import it.jalvatia.android.ui.viewer.landingactivity.viewmodel.ViewerUiState
import it.jalvatia.android.utils.ext.styleSnackbar
import it.jalvatia.android.utils.AlertDialogUtils
import com.melretec.core.sftracker.TrackingOrigin
import it.evsaria.android.R
import java.util.Locale

fun ComposeView.setPreferredRetailersContent(
    viewModel: LandingFlyerViewModel,
) {
    setContent {
        // collectAsState recomposes this block on every new uiState, so visibility and content
        // follow the view model.
        val viewState by viewModel.uiState.collectAsState()
        AnimatedVisibility(
            visible = viewState is ViewerUiState.Show,
        ) {
            // The whole state is passed down, and this content is composed only inside the visible
            // block.
            PreferredRetailerContent(
                viewState = viewState,
                viewModel = viewModel
            )
        }
    }

}

/**
 * limitPreferred runs only from the positive button; no negative listener is passed.
 */
fun showRemoveDialog(context: Context, brandTitle: String?, limitPreferred: () -> Unit) {
    AlertDialogUtils.buildAlertDialog(
        context = context,
        title = String.format(
            Locale.US,
            context.getString(R.string.retailer_preferred_remove_dialog_message),
            brandTitle
        ),
        positiveText = context.getString(R.string.retailer_preferred_remove_dialog_positive_action),
        negativeText = context.getString(R.string.retailer_preferred_remove_dialog_negative_action),
        positiveListener = { limitPreferred() },
    ).show()
}

fun showAddedSnackbar(
    context: Context,
    brandTitle: String?,
    ingredient: View,
    trackingOrigin: TrackingOrigin,
    action: (() -> Unit)? = null,
) {
    Snackbar
        .make(
            ingredient,
            String.format(
                Locale.US,
                context.getString(R.string.preferred_retailer_snackbar_message),
                brandTitle
            ),
            Snackbar.LENGTH_LONG
        )
        .setAction(R.string.preferred_retailer_snackbar_action) {
            // The caller's action runs before the tracker is built, so it has already happened if
            // tracking throws.
            action?.invoke()

            // A new tracker is built on each tap, with the caller's origin and the fixed
            // PREFERRED_RETAILERS section.
            PreferredRetailerTracker()
                .withContext(context)
                .withOrigin(trackingOrigin)
                .withSection(PreferredSection.PREFERRED_RETAILERS.value)
                .build()
                .start()
        }
        .styleSnackbar()
        .show()
}
