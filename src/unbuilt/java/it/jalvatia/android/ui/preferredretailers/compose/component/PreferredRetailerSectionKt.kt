/*
 * Draws one preferred retailer as a vertical card: a confirmation dialog for removal, the retailer
 * row, then either a horizontal strip of its flyers or an empty-state message, and last a
 * notification toggle button. Every user action goes out through the caller's lambdas. The only
 * local state is whether the dialog is showing and a remembered copy of the flyer list. The row's
 * remove action opens the dialog, which closes after either answer and calls the removal callback
 * only on confirm.
 */
package it.jalvatia.android.ui.preferredretailers.compose.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.melretec.coreui.ButtonContentAlignment
import com.melretec.coreui.ConfirmDialog
import com.melretec.coreui.DrawButton
import com.melretec.coreui.animation.AnimatedContentVisibility
import com.melretec.coreui.utils.setTestTag

import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.preferredretailers.PreferredRetailerItem
import it.jalvatia.android.ui.preferredretailers.PreferredRetailersState
import it.jalvatia.android.ui.preferredretailers.compose.view.EmptyStateView2
import it.jalvatia.android.ui.preferredretailers.compose.view.RetailerListItem
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.evsaria.android.R

import java.util.Locale

@Composable
fun PreferredRetailerSection(
    modifier: Modifier = Modifier,
    item: PreferredRetailerItem,
    onRetailerClick: (Retailer) -> Unit,
    onRemoveRetailer: (Retailer) -> Unit,
    onFlyerClick: (Flyer) -> Unit,
    onToggleNotification: (PreferredRetailerItem) -> Unit
) {
    val context = LocalContext.current
    // remember has no key, so the list is read from item.state only on first composition and is
    // not recomputed when a new item arrives; a state that is not Loaded at that moment leaves the
    // list empty.
    var flyers by remember { mutableStateOf((item.state as? PreferredRetailersState.Loaded)?.flyers ?: emptyList()) }

    // Starts hidden, is set true only by the row's remove action and is reset by both dialog
    // buttons.
    var dialogVisible by remember { mutableStateOf(false) }
    Column(modifier, verticalArrangement = Arrangement.SpaceEvenly) {
        // Confirmation dialog shown before removing the retailer from the preferred ones
        AnimatedContentVisibility(dialogVisible) {
            // The retailer name fills the placeholder of the message resource, formatted with a
            // fixed Locale.US rather than the device locale.
            val message = String.format(
                Locale.US,
                stringResource(id = R.string.retailer_preferred_remove_dialog_message),
                item.retailer.name)
            // On confirm the removal callback runs before the dialog is hidden; on cancel nothing
            // is removed.
            ConfirmDialog(
                content = message,
                okAction = stringResource(id = R.string.retailer_preferred_remove_dialog_positive_action),
                notOkAction = stringResource(id = R.string.retailer_preferred_remove_dialog_negative_action),
                onOk = {
                    onRemoveRetailer(item.retailer)
                    dialogVisible = false
                },
                onNotOk = { dialogVisible = false }
            )
        }

        RetailerListItem(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.default_margin)),
            retailer = item.retailer,
            onRetailerSelected = onRetailerClick,
            onRemoveAction = { dialogVisible = true }
        )

        // The branch follows item.state rather than the remembered flyers, so a Loaded state
        // always shows the row even when that list is empty.
        when (item.state) {
            is PreferredRetailersState.Loaded -> {
                LazyRow {
                    // Flyer ids serve as LazyRow keys and must be unique within the list, since
                    // Compose rejects duplicate keys. Only the outer edges get 4.dp: with three
                    // flyers the first gets start padding, the last gets end padding and the
                    // middle gets none; a single flyer gets both.
                    items(flyers, key = { it.id }) { flyer ->
                        FlyerListItem(
                            modifier = Modifier.padding(
                                start = if (flyers.firstOrNull() == flyer) 4.dp else 0.dp,
                                end = if (flyers.lastOrNull() == flyer) 4.dp else 0.dp
                            ),
                            flyer = flyer,
                            onFlyerSelected = onFlyerClick,
                        )
                    }
                }
            }
            else -> {
                // Empty picks the notification-on text and the offers artwork; any other state
                // that is not Loaded picks the notification-off text and the
                // notification-permission artwork. The retailer name is formatted into the text
                // either way.
                EmptyStateView2(
                    text = String.format(
                        Locale.US,
                        stringResource(
                            id = if (item.state is PreferredRetailersState.Empty) R.string.empty_state_preferred_item_notification_on
                            else R.string.empty_state_preferred_item_notification_off
                        ),
                        item.retailer.name
                    ),
                    modifier = Modifier.padding(vertical = 8.dp),
                    artwork = painterResource(
                        id = if (item.state is PreferredRetailersState.Empty) R.drawable.artwork_offers
                        else R.drawable.artwork_notification_permission
                    )
                )
            }
        }

        // Label, icon and colours all follow isNotificationOn: when on, a plain label on the
        // secondary colour; when off, a label with the retailer name, the alert icon and the main
        // colour.
        DrawButton(
            text =
            if (item.isNotificationOn) {
                stringResource(id = R.string.button_preferred_item_notification_on)
            } else {
                String.format(Locale.US, context.getString(R.string.button_preferred_item_notification_off), item.retailer.name)
            },
            modifier = Modifier
                .setTestTag("notifications_button")
                .padding(horizontal = 8.dp, vertical = 16.dp)
                .height(32.dp),
            leadingIcon = { iconModifier, iconTint ->
                if (!item.isNotificationOn) {
                    // Shown only while notifications are off; it has no content description, so
                    // accessibility services skip it.
                    Icon(
                        painter = painterResource(R.drawable.icon_alert),
                        contentDescription = null,
                        modifier = iconModifier.size(22.dp)
                            .setTestTag("button"),
                        tint = iconTint
                    )
                }
            },
            alignment = ButtonContentAlignment.CENTERED,
            background =
            if (item.isNotificationOn) colorResource(R.color.secondary_button_color)
            else colorResource(R.color.main_button_color),
            textColor =
            if (item.isNotificationOn) colorResource(R.color.neutral_medium_dark_t1_a100)
            else colorResource(R.color.neutral_light_t1_a100),
            onClick = { onToggleNotification(item) }
        )
    }
}
