/*
 * Draws a card-style prompt asking the user to review the app. It shows a heart artwork, a title
 * naming the marketplace, an outlined negative button and a filled thumbs-up positive button in a
 * centred column, plus an optional close icon in the top-right corner. The composable keeps no
 * state of its own. Each tap goes straight to the matching caller-supplied lambda, so the caller
 * decides what a tap means and whether the banner stays on screen.
 */
package it.jalvatia.android.ui.leavereview.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melretec.coreui.AppTextStyles
import com.melretec.coreui.Button
import com.melretec.coreui.ButtonContentAlignment
import com.melretec.coreui.ButtonStyle
import com.melretec.coreui.utils.testTagAsResourceId
import it.evsaria.android.R

/**
 * The three callbacks are required. Both flags default to true, which shows the close icon and the
 * card colour.
 */
@Composable
fun LeaveReviewBanner(
    modifier: Modifier = Modifier,
    showDismissButton: Boolean = true,
    showCardBackground: Boolean = true,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // The caller's modifier is applied first, then 16dp of space above and 8dp on each side, so
    // this spacing sits outside the card rather than inside it.
    Box(
        modifier = modifier
            .padding(top = 16.dp).padding(horizontal = 8.dp)
    ) {
        // This box is the common parent of the column and the close icon, which lets the icon
        // align to its top-end corner over the content. When showCardBackground is false the
        // colour is transparent, so whatever is behind the banner shows through.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = if (showCardBackground) colorResource(R.color.card_background_color) else Color.Transparent
                )
                .clip(RoundedCornerShape(dimensionResource(R.dimen.box_cta_corner_radius)))
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.artwork_heart),
                    contentDescription = null
                )

                // The string resource contains the literal placeholder {marketplace_name}, which
                // is replaced with the marketplace name. If the placeholder is absent, the title
                // is shown unchanged.
                Text(
                    modifier = Modifier.testTagAsResourceId("leave_a_review_title"),
                    text = stringResource(R.string.leave_review_banner_title).replace(
                        "{marketplace_name}", stringResource(R.string.marketplace_name)
                    ),
                    style = AppTextStyles.title()
                )
                // The default margin is read once and used as the gap between the title and the
                // first button.
                val padding = dimensionResource(R.dimen.default_margin)

                // The negative choice comes first. Its 8dp bottom padding spaces it from the
                // positive button below.
                Button(
                    onClick = onNegativeClick,
                    modifier = Modifier
                        .testTagAsResourceId("leave_a_review_dislike_button")
                        .padding(
                            start = 0.dp,
                            top = padding,
                            end = 0.dp,
                            bottom = 8.dp
                        ),
                    style = ButtonStyle.OUTLINED,
                    text = stringResource(R.string.leave_review_banner_negative_button)
                )

                // The icon slot receives a modifier and a tint from Button, so the thumbs-up
                // matches the filled style's size and colour.
                Button(
                    onClick = onPositiveClick,
                    modifier = Modifier.testTagAsResourceId("leave_a_review_like_button"),
                    icon = { iconModifier, tint ->
                        Icon(
                            imageVector = Icons.Filled.ThumbUp,
                            contentDescription = null,
                            modifier = iconModifier,
                            tint = tint
                        )
                    },
                    contentAlignment = ButtonContentAlignment.CENTERED,
                    style = ButtonStyle.FILLED,
                    text = stringResource(R.string.leave_review_banner_positive_button)
                )
            }
            // The icon is declared after the column in the same box, so it draws on top of the
            // column's content.
            if (showDismissButton) {
                // Dismiss button
                IconButton(
                    onClick = { onDismiss() },
                    modifier = Modifier
                        .align(alignment = Alignment.TopEnd)
                        .testTagAsResourceId("dismiss_button")
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null
                    )
                }
            }
        }
    }
}
