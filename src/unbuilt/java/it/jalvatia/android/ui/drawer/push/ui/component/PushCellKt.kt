/*
 * Renders one push notification as a 64dp clickable row: a background chosen by status, an
 * optional dot beside an icon chosen by type, a one-line title over a received-date caption, and a
 * trailing big picture when the push has a URL for one. The caption text comes from
 * PushCellViewModel.formatDate, and a tap passes the whole Push back through onClick.
 */
package it.jalvatia.android.ui.drawer.push.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.melretec.coreui.captionTextStyle
import com.melretec.coreui.titleTextStyle
import com.melretec.coreui.utils.clickableItem
import com.melretec.coreui.utils.testId
import it.jalvatia.android.utils.ui.BigPictureTransformation
import it.jalvatia.dataaccess.entity.push.Push
import it.jalvatia.dataaccess.entity.push.PushStatus
import it.jalvatia.dataaccess.entity.push.PushType
import it.jalvatia.dataaccess.entity.push.shouldShowDot
import it.evsaria.android.R

/**
 * The model defaults to the ViewModel from the current ViewModelStoreOwner, so every cell under
 * the same owner gets the same instance unless a caller passes its own.
 */
@Composable
fun PushCell(push: Push,
             model: PushCellViewModel = viewModel(),
             onClick: (Push) -> Unit) {

    val context = LocalContext.current
    // The painter is built on every composition, even when bigPictureUrl is null; in that case the
    // transformation receives an empty string, and the painter is only drawn by the check at the
    // end of the row.
    val bigPicture = ImageRequest.Builder(context)
            .data(push.bigPictureUrl)
            .h(CachePolicy.ENABLED)
            .i(CachePolicy.ENABLED)
            .transformations(BigPictureTransformation(context, push.bigPictureUrl ?: ""))
            .build()
            .let { imageRequest -> rememberAsyncImagePainter(imageRequest) }

    Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                    .fillMaxWidth()
                    .height(64.dp)
                    .background(color = colorResource(id = when (push.status) {
                        // The when has no else branch, so a new PushStatus value will not compile
                        // until it is given a colour here; NEW gets the medium tone, while SEEN
                        // and OPENED share the light one.
                        PushStatus.NEW -> R.color.neutral_medium_light_t1_a100
                        PushStatus.SEEN, PushStatus.OPENED -> R.color.neutral_light_t1_a100
                    }))
                    .clickableItem { onClick(push) }
                    .testId("push_cell")
    ) {

        // The Box stacks the dot and the icon at the start edge; the 8dp dot spans 14dp to 22dp
        // and the icon starts at 32dp, so the two sit side by side instead of overlapping.
        Box(contentAlignment = Alignment.CenterStart) {
            // Dot visibility comes from shouldShowDot and is decided separately from the
            // status-based background above.
            if (push.shouldShowDot()) {
                Box(
                        modifier = Modifier
                                .padding(start = 14.dp)
                                .size(8.dp)
                                .clip(CircleShape)
                                .background(colorResource(id = R.color.primary_t2_a100))
                ) {}
            }

            // The when is exhaustive over PushType: LOCALYTICS, ADMIN and SAVED_SEARCH share the
            // alert icon, while PLOT and MEMO each get their own.
            val icon = when (push.type) {
                PushType.LOCALYTICS, PushType.ADMIN, PushType.SAVED_SEARCH -> R.drawable.icon_alert
                PushType.PLOT -> R.drawable.icon_pin
                PushType.MEMO -> R.drawable.icon_heart
            }

            Image(
                    modifier = Modifier.padding(start = 32.dp),
                    painter = painterResource(id = icon),
                    contentDescription = null
            )
        }
        // weight(1f) gives the text column whatever width the icon box and the optional picture
        // leave, so a long title is cut with an ellipsis instead of pushing the picture out of the
        // row.
        Column(modifier = Modifier
                .padding(horizontal = 16.dp)
                .weight(1f)) {

            // Falls back to the message when the title is missing or empty
            Text(
                    text = push.title.takeIf { !it.isNullOrEmpty() }
                            ?: push.message
                            ?: "",
                    modifier = Modifier.testId("push_cell_title"),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleTextStyle
            )
            // The date is formatted again on each recomposition and then passed as the format
            // argument of the push_received_pattern string resource.
            val dateFormatted = model.formatDate(push.creationDate)
            Text(
                    text = stringResource(id = R.string.push_received_pattern, dateFormatted),
                    modifier = Modifier.testId("push_cell_received"),
                    color = MaterialTheme.colorScheme.E(),
                    maxLines = 1,
                    style = captionTextStyle
            )
        }
        // The picture gets a fixed width from a dimension resource and the full 64dp row height;
        // FillBounds stretches it to that box without keeping its aspect ratio.
        if (push.bigPictureUrl != null) {
            Image(
                    modifier = Modifier
                            .width(dimensionResource(id = R.dimen.push_big_picture_width))
                            .testId("push_cell_swipe_image")
                            .fillMaxHeight(),
                    painter = bigPicture,
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
            )
        }
    }
}
