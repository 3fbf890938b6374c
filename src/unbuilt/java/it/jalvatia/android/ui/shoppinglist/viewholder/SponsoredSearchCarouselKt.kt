/*
 * Draws a block of sponsored flyer gibs for a search result. With two or more gibs it shows a
 * title, a sponsored badge and a show-all link above a horizontal LazyRow filled by addFlyerItems.
 * Otherwise it renders the first gib alone through Content, which also receives the preferred and
 * retailer callbacks. In both paths, each gib's image type comes from its cover-image settings and
 * the screen's density bucket.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import android.util.DisplayMetrics
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melretec.coreui.AppTextStyles
import com.melretec.coreui.utils.clickable
import com.melretec.coreui.utils.testTag
import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.shoppinglist.composable.Content
import it.jalvatia.android.ui.shoppinglist.composable.FlyerGibCarouselItem
import it.jalvatia.android.ui.shoppinglist.composable.densityBucket
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.evsaria.android.R

/**
 * The flyer is passed so that show-all and the single-gib view can report which flyer the gibs
 * belong to; when onShowAll is null, tapping the show-all link does nothing.
 */
@Composable
fun SponsoredSearchCarousel(
    list: List<FlyerGib>,
    retailer: Retailer?,
    flyer: Flyer,
    modifier: Modifier = Modifier,
    onRetailerClick: ((Retailer) -> Unit)? = null,
    onPreferredClick: (FlyerGib, Flyer, Int) -> Unit,
    onGibClick: (FlyerGib) -> Unit,
    onShowAll: ((Flyer) -> Unit)? = null
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
    ) {
        val context = LocalContext.current
        // Display metrics are read once per composition and reused for every density-bucket lookup
        // below.
        val displaySize = context.resources.displayMetrics
        // The threshold is list.size > 1, so a one-gib list takes the single-item layout instead
        // of a one-element carousel.
        if (list.size > 1) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Text(
                    text = stringResource(R.string.sponsored_search_carousel_title),
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .testTag("sponsored_search_carousel_title"),
                    style = AppTextStyles.titleStyle(),
                    color = colorResource(R.color.neutral_dark_t1_a100)
                )

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // The background is applied before the padding, so the rounded colour fills
                    // the padded area and the text sits 4dp inside it.
                    Text(
                        text = stringResource(id = R.string.sponsored_badge),
                        modifier = Modifier
                            .background(
                                colorResource(id = R.color.badge_04_color),
                                RoundedCornerShape(10.dp)
                            )
                            .padding(4.dp)
                            .testTag("sponsored_search_carousel_subtitle"),
                        style = AppTextStyles.badgeStyle(),
                        color = colorResource(id = R.color.custom03_t1_a100)
                    )

                    // Only this inner row is clickable, so taps on the badge or elsewhere in the
                    // header row do nothing.
                    Row(
                        modifier = Modifier
                            .clickable {
                                onShowAll?.invoke(flyer)
                            }
                            .testTag("sponsored_search_carousel_show_all"),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(R.string.sponsored_search_carousel_show_all),
                            style = AppTextStyles.titleStyle(),
                            color = colorResource(R.color.primary_t1_a100)
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.icon_forward_small),
                            contentDescription = null,
                            tint = colorResource(R.color.primary_t1_a100)
                        )
                    }
                }
                LazyRow(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .testTag("sponsored_search_carousel"),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    addFlyerItems(list, displaySize, retailer, onGibClick)
                }
            }

        } else {

            val flyerGib = list.first()
            // A missing flyerGibSettings or gibCoverImages gives false, so the gib falls back to
            // the CROP image; for example, settings with no cover images give CROP.
            val isStillLife = flyerGib.flyerGibSettings?.gibCoverImages
                ?.isStillLife(displaySize.densityBucket().bucket)
                ?: false

            val flyerGibImageType =
                if (isStillLife) FlyerGibImageType.STILL_LIFE else FlyerGibImageType.CROP

            val itemModifier = Modifier
                .padding(horizontal = 8.dp)

            // Content needs a non-null retailer handler, so a null onRetailerClick is replaced
            // with a no-op lambda; isCurrentFlyer is fixed to false in this view.
            Content(
                flyerGib = flyerGib,
                flyer = flyer,
                retailer = retailer,
                flyerGibImageType = flyerGibImageType,
                bucketDensity = displaySize.densityBucket(),
                isCurrentFlyer = false,
                modifier = itemModifier,
                onPreferredClick = onPreferredClick,
                onRetailerClick = onRetailerClick ?: {},
                onClick = onGibClick
            )
        }
    }
}

/**
 * Adds one FlyerGibCarouselItem per gib, choosing each image type the same way as the single-gib
 * path; only onGibClick is forwarded to the items.
 */
private fun LazyListScope.addFlyerItems(
    list: List<FlyerGib>,
    displaySize: DisplayMetrics,
    retailer: Retailer?,
    onGibClick: (FlyerGib) -> Unit
) {
    // Each key is the gib id, or the gib object itself when the id is null, and Compose expects
    // keys to be distinct within the row. contentType is null for every item, so all items count
    // as a single content type for reuse.
    items(
        count = list.size,
        key = { index -> list[index].id ?: list[index] },
        contentType = { null }
    ) { index ->
        val flyerGib = list[index]
        // Uses the same fallback as the single-gib path: null settings or cover images mean CROP.
        val isStillLife = flyerGib.flyerGibSettings?.gibCoverImages
            ?.isStillLife(displaySize.densityBucket().bucket)
            ?: false
        val flyerGibImageType =
            if (isStillLife) FlyerGibImageType.STILL_LIFE else FlyerGibImageType.CROP

        FlyerGibCarouselItem(
            flyerGib = flyerGib,
            retailer = retailer,
            flyerGibImageType = flyerGibImageType,
            bucketDensity = displaySize.densityBucket(),
            onClick = onGibClick
        )
    }
}
