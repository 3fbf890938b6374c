/*
 * Lays out the discovery tutorial step: a close button that calls onSkip, a flyer card with an
 * arrow image beside it, and a centered tutorial message. The card width comes from the screen
 * width in dp. The card height derived from that width is also used to place the arrow vertically.
 * One remembered transition state drives three entrance animations, and their delays make the
 * card, then the message, then the arrow appear in turn.
 */
package it.jalvatia.android.ui.splashsequantial.discovery.ui.component

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.melretec.coreui.animation.AnimatedEntrance
import com.melretec.coreui.bodyTextStyle
import com.melretec.coreui.utils.withTestTag

import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.utils.isLargeScreen
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.evsaria.android.R

@Composable
fun DiscoveryContent(
    flyer: Flyer,
    endpointClient: EndpointClient,
    onSkip: () -> Unit,
    onFlyerClick: () -> Unit
) {
    val window = LocalConfiguration.current
    // Uses the current configuration's width in dp. On a 400dp screen that is not large, this
    // gives 400 / 2 - 8 = 192dp.
    val cardWidth = flyerCardWidth(isLargeScreen(window.screenWidthDp.dp), window.screenWidthDp)
    // Divides by the same width/height ratio that the Box passes to aspectRatio, so a 192dp card
    // is about 241.2dp tall. Keeping both ratios equal keeps the arrow offset matched to the card
    // that is actually drawn.
    val cardHeight = cardWidth / 0.79611653f
    // Also used as the card's top padding, so the arrow offset below adds it back to measure from
    // the same top edge. With the 192dp card, the arrow sits about 241.2 + 14 - 88 = 167.2dp down.
    val fingerOffsetX = 14.dp
    // Aligns the arrow with the lower part of the flyer card
    val fingerOffsetY = cardHeight + fingerOffsetX - 88.dp

    // Starts hidden and switches to visible so the entrance animations run on first composition
    val flyerVisible = remember {
        // Because the state is remembered, it is created once and recompositions do not restart
        // the animations. All three AnimatedEntrance calls share this one state.
        MutableTransitionState(false).apply { targetState = true }
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        // Right-aligned close button whose click forwards to onSkip. The test tag lets UI tests
        // find it.
        IconButton(
            onClick = { onSkip() },
            modifier = Modifier
                .withTestTag("discovery_skip")
                .padding(24.dp)
                .size(24.dp)
                .align(Alignment.End)
        ) {
            Icon(
                painter = painterResource(R.drawable.icon_close),
                contentDescription = null,
                tint = colorResource(R.color.neutral_light_t1_a100)
            )
        }
        Row {
            // Fixes the card slot's width and height from cardWidth and the ratio, so the slot has
            // a known size even before the image loads.
            Box(
                modifier = Modifier
                    .padding(top = fingerOffsetX)
                    .width(cardWidth)
                    .aspectRatio(0.79611653f),
                contentAlignment = Alignment.Center
            ) {
                // The card enters first, with no delay, over 350ms.
                AnimatedEntrance(
                    visibleState = flyerVisible,
                    durationMillis = 350,
                    delayMillis = 0
                ) {
                    // The Flyer passed back by the thumbnail is dropped here, so the caller only
                    // receives a signal that the card was clicked.
                    FlyerThumbnail(
                        modifier = Modifier
                            .withTestTag("flyer_thumbnail")
                            .fillMaxSize(),
                        flyer = flyer,
                        endpointClient = endpointClient,
                        onClick = { onFlyerClick() }
                    )
                }
            }
            // Starts at 760ms, after the message has finished at 355 + 400 = 755ms, so the arrow
            // appears last, beside the card in the same Row.
            AnimatedEntrance(
                visibleState = flyerVisible,
                durationMillis = 400,
                delayMillis = 760
            ) {
                Image(
                    painter = painterResource(R.drawable.arrow_discovery),
                    contentDescription = null,
                    modifier = Modifier.padding(top = fingerOffsetY)
                )
            }
        }
        // A delay of 355ms starts the message just after the card's 350ms entrance ends.
        AnimatedEntrance(
            visibleState = flyerVisible,
            durationMillis = 400,
            delayMillis = 355
        ) {
            Text(
                text = stringResource(R.string.discovery_tutorial_message),
                modifier = Modifier
                    .withTestTag("discovery_text")
                    .padding(8.dp)
                    .fillMaxWidth(),
                color = colorResource(R.color.neutral_light_t1_a100),
                textAlign = TextAlign.Center,
                style = bodyTextStyle
            )
        }
    }
}

// Four cards per row on large screens, two otherwise
private fun flyerCardWidth(largeScreen: Boolean, screenWidthDp: Int): Dp =
    if (largeScreen) screenWidthDp.dp / 4 - 8.dp else screenWidthDp.dp / 2 - 8.dp
