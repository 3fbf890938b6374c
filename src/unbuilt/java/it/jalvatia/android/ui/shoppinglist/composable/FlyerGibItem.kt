/*
 * Draws one flyer item as a fixed-height card row: a 164dp square image on the left, a weighted
 * text column in the middle, and a forward arrow at the end. The composable keeps no state of its
 * own. The preferred icon reads gib.isPreferred, and every tap goes out through a callback: the
 * card to onGibClick, the circular overlay button to onPreferredClick, and the retailer icon to
 * onRetailerClick. The image URL is built from gib.imageUrl using the image type and
 * densityBucket.factor. densityBucket turns a screen's densityDpi into the DensityBucket a caller
 * can pass in.
 */
package it.jalvatia.android.ui.shoppinglist.composable

import android.util.DisplayMetrics

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.melretec.core.StringJoiner
import com.melretec.coreui.AppTextStyles
import com.melretec.coreui.utils.CardModifiers
import com.melretec.coreui.utils.TestTags

import it.jalvatia.android.data.model.gib.FlyerGibImageType
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.viewer.productdetails.util.ProductDetailsTextUtils
import it.jalvatia.android.ui.viewer.toolbar.view.RetailerItemIcon
import it.jalvatia.android.utils.AppUtils
import it.jalvatia.android.utils.DensityBucket
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import it.evsaria.android.R

/**
 * The modifier passed in is applied to the outer card, not to the inner parts. Optional data
 * (retailer, settings, label, distance, title, original price) decides which rows appear. When a
 * value is null, its row is left out rather than shown empty, except the title, which becomes an
 * empty string.
 */
@Composable
fun Content(
    gib: FlyerGib,
    flyer: Flyer,
    retailer: Retailer?,
    imageType: FlyerGibImageType,
    densityBucket: DensityBucket,
    isSponsored: Boolean,
    modifier: Modifier = Modifier,
    onPreferredClick: (FlyerGib, Flyer, Int?) -> Unit,
    onRetailerClick: (Retailer) -> Unit,
    onGibClick: (FlyerGib) -> Unit,
) {

    // Read once here because ImageRequest.Builder needs a Context, and the builder call sits
    // inside non-composable argument code.
    val context = LocalContext.current

    // The row height of 164dp matches the 164dp square image box, so the image spans the full card
    // height. A tap anywhere on the card that is not taken by an inner clickable calls
    // onGibClick(gib).
    Row(
        modifier = CardModifiers.defaultCard(
            modifier = modifier
                .fillMaxWidth()
                .height(164.dp)
                .background(
                    color = colorResource(id = R.color.neutral_light_t1_a100),
                ),
            onClick = {
                onGibClick(gib)
            },
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        // Children of this Box are drawn in order: image first, then the preferred button, then
        // the label. The later children therefore sit on top of the image.
        Box(
            modifier = Modifier
                .size(164.dp)
                .background(
                    color = colorResource(id = R.color.custom01_t4_a100),
                ),
        ) {

            // FillWidth scales the image to the 164dp width and keeps its aspect ratio. A wide
            // image leaves the box's background colour visible above and below it. The placeholder
            // drawable shows until the request completes.
            Image(
                painter = rememberAsyncImagePainter(
                    model = ImageRequest
                        .Builder(context)
                        .data(
                            gib.imageUrl(
                                imageType = imageType,
                                densityFactor = densityBucket.factor,
                            )
                        )
                        .h(CachePolicy.ENABLED)
                        .placeholder(R.drawable.flyer_gib_placeholder)
                        .build(),
                ),
                contentScale = ContentScale.FillWidth,
                contentDescription = null,
                modifier = TestTags.withTestTag(
                    Modifier.fillMaxSize(),
                    "flyer_gib_image",
                ),
            )

            // Modifier order matters here. The offset moves the button 4dp in from the top-left
            // corner. The circle background is set before the trailing 6dp padding, so the circle
            // surrounds the icon with a 6dp ring. Tapping it passes retailer?.id, which is null
            // when no retailer was given.
            Box(
                modifier = TestTags.withTestTag(
                    CardModifiers.defaultCard(
                        modifier = Modifier
                            .align(
                                alignment = Alignment.TopStart,
                            )
                            .offset(
                                x = 4.dp,
                                y = 4.dp,
                            )
                            .background(
                                color = colorResource(id = R.color.neutral_light_t1_a100),
                                shape = CircleShape,
                            ),
                        onClick = {
                            onPreferredClick(gib, flyer, retailer?.id)
                        },
                    ).padding(all = 6.dp),
                    "preferred_icon",
                ),
            ) {
                // Both the drawable and the tint switch on gib.isPreferred. The icon only changes
                // after the caller recomposes with an updated gib.
                Icon(
                    painter = painterResource(
                        id = if (gib.isPreferred)
                            R.drawable.icon_mylist_fill
                        else
                            R.drawable.icon_mylist,
                    ),
                    contentDescription = null,
                    tint = colorResource(
                        id = if (gib.isPreferred)
                            R.color.primary_t1_a100
                        else
                            R.color.neutral_medium_dark_t1_a100,
                    )
                )
            }

            // The label appears only when settings and label are both non-null and
            // StringJoiner.isEmpty reports the label as not empty.
            gib.settings?.label?.let { retailerDescription ->

                val isRetailerDescrptionNotEmpty = !StringJoiner.isEmpty(retailerDescription)

                if (isRetailerDescrptionNotEmpty) {

                    // The first padding, placed before background, keeps a 4dp gap from the
                    // bottom-right corner. The second padding, placed after it, adds 6dp by 2dp of
                    // space inside the rounded badge.
                    Text(
                        text = retailerDescription,
                        color = colorResource(
                            id = R.color.neutral_light_t1_a100,
                        ),
                        style = AppTextStyles.overlayLabel(),
                        modifier = Modifier
                            .align(Alignment.BottomEnd)
                            .padding(
                                all = 4.dp,
                            )
                            .background(
                                color = colorResource(id = R.color.custom04_t1_a100),
                                shape = RoundedCornerShape(
                                    size = 4.dp,
                                ),
                            )
                            .padding(
                                horizontal = 6.dp,
                                vertical = 2.dp,
                            ),
                    )
                }
            }
        }

        // A weight of 1f gives this column whatever width is left after the image box and the
        // trailing icon. Long text therefore ellipsizes instead of pushing the arrow out of the
        // row.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .padding(
                    start = 8.dp,
                )
                .weight(
                    weight = 1f,
                ),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {

            if (isSponsored) {

                Text(
                    text = stringResource(id = R.string.sponsored_badge),
                    color = colorResource(id = R.color.custom03_t1_a100),
                    style = AppTextStyles.smallLabel(),
                    modifier = Modifier
                        .background(
                            color = colorResource(id = R.color.badge_04_color),
                            shape = RoundedCornerShape(10.dp),
                        )
                        .padding(
                            all = 4.dp,
                        ),
                )
            }

            // With a null retailer, the whole block is skipped, including the distance line, even
            // if gib.distance is set.
            if (retailer != null) {

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    // The icon handles its own taps and forwards the same retailer instance to
                    // onRetailerClick.
                    RetailerItemIcon(
                        retailer = retailer,
                        onRetailerClick = { onRetailerClick(retailer) },
                    )

                    Column(
                        modifier = Modifier
                            .padding(
                                start = 8.dp,
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {

                        Text(
                            text = retailer.name,
                            color = colorResource(id = R.color.neutral_dark_t1_a100),
                            style = AppTextStyles.bodyMedium(),
                        )

                        // Shown only when distance is non-null. The value is widened to Double for
                        // formatDistanceOrNational, and LocalContext.current is read again here
                        // rather than reusing context.
                        gib.distance?.let { gibDistance ->

                            Text(
                                text = AppUtils.formatDistanceOrNational(
                                    context = LocalContext.current,
                                    value = gibDistance.toDouble(),
                                ),
                                color = colorResource(id = R.color.neutral_medium_dark_t1_a100),
                                style = AppTextStyles.smallLabel(),
                            )
                        }
                    }
                }
            }

            // A null title becomes an empty Text, which still takes a slot in the 4dp spacedBy
            // arrangement.
            Text(
                text = gib.title ?: "",
                style = AppTextStyles.bodyMedium(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                modifier = TestTags.withTestTag(
                    Modifier,
                    "flyer_gib_title",
                ),
            )

            // Shown whenever settings is non-null. Its three price fields go to formatPrice
            // unchanged, so how null fields look depends on that formatter.
            gib.settings?.let { gibDetail ->

                Text(
                    text = ProductDetailsTextUtils.formatPrice(
                        discountedPrice = gibDetail.discountedPrice,
                        saleUnit = gibDetail.saleUnit,
                        pricePer = gibDetail.pricePer,
                    ),
                    color = colorResource(
                        id = R.color.primary_t1_a100,
                    ),
                    style = AppTextStyles.priceLabel(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    modifier = TestTags.withTestTag(
                        Modifier,
                        "flyer_gib_price",
                    ),
                )
            }

            // The original price string is shown as given, struck through, on a single line. It
            // appears independently of the discounted price above.
            gib.settings?.originalPrice?.let { originalPrice ->

                Text(
                    text = originalPrice,
                    style = AppTextStyles.bodySmall().copy(
                        color = colorResource(id = R.color.neutral_medium_dark_t1_a100),
                        textDecoration = TextDecoration.LineThrough,
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = TestTags.withTestTag(
                        Modifier,
                        "flyer_gib_original_price",
                    ),
                )
            }
        }

        // The arrow has no click handler of its own, so taps on it fall through to the card's
        // onGibClick.
        Icon(
            imageVector = ImageVector.vectorResource(id = R.drawable.icon_forward_small),
            contentDescription = null,
            tint = colorResource(id = R.color.neutral_dark_t1_a100),
            modifier = Modifier
                .padding(
                    end = 4.dp,
                )
        )
    }
}

/**
 * Groups a display density into one of three DensityBucket values, for use in choosing image
 * resolution through Content's densityBucket parameter.
 */
fun densityBucket(metrics: DisplayMetrics): DensityBucket {
    // The first range starts at Int.MIN_VALUE, so zero or negative dpi values also map to LOW.
    // Both 240 and 480 fall into MEDIUM. For example, 160 gives LOW, 320 gives MEDIUM and 640
    // gives HIGH.
    return when (metrics.densityDpi) {
        in Int.MIN_VALUE until 240 -> DensityBucket.LOW
        in 240..480 -> DensityBucket.MEDIUM
        else -> DensityBucket.HIGH
    }
}
