/*
 * Draws a dismissible cross-sell card for a flyer at the bottom of a 221 dp gradient box and
 * reports what the user does through onBannerClick with a CrossSellEvent. The drag handler writes
 * the horizontal offset, and the card follows an animated copy of it. The visible flag drives both
 * a fade of the box's children and a fade of the gradient's bottom colour. A long left swipe, the
 * close button or a pick inside CrossSellEvolutionContent each report an event and set visible to
 * false. The close button also calls model.hide() first.
 */
package it.jalvatia.android.ui.viewer.crossell.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.melretec.coreui.bodyTextStyle
import com.melretec.coreui.labelTextStyle
import com.melretec.coreui.titleTextStyle
import com.melretec.coreui.utils.clickableWithNoIndication

import it.jalvatia.android.ui.viewer.crossell.crossellevolution.formatTitle
import it.jalvatia.android.ui.viewer.crossell.model.CrossSellEvent
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.evsaria.android.R

import java.util.Locale

import kotlin.math.roundToInt

@Composable
fun CrossSellEvolutionBanner(
    flyer: Flyer,
    modifier: Modifier = Modifier,
    model: CrossSellEvolutionViewModel = viewModel(),
    onBannerClick: (CrossSellEvent) -> Unit
) {
    // Target horizontal offset of the card in pixels. The drag handler keeps it at zero or below,
    // and swipe or close push it a further 2000 to the left.
    var offset by remember { mutableFloatStateOf(0f) }
    // Follows offset smoothly, so releasing a short drag slides the card back instead of jumping
    // to zero.
    val animateOffset by animateFloatAsState(targetValue = offset, label = "offsetAnimation")
    // Starts true, and no path in this composable sets it back to true, so hiding is one-way for
    // this composition.
    var visible by remember { mutableStateOf(true) }
    val transition = updateTransition(targetState = visible, label = "appearAnimation")
    // Fades over 500 ms. It is applied after background in the modifier chain, so it fades the
    // children but not the gradient itself.
    val backgroundAlpha by transition.animateFloat(
        transitionSpec = { tween(durationMillis = 500) },
        label = "backgroundAlphaAnimation"
    ) { isVisible -> if (isVisible) 1f else 0f }

    // Needed because the alpha above leaves the gradient drawn. The bottom colour fades from the
    // a80 resource to the a0 resource, the same as the top colour, so the whole gradient
    // disappears.
    val bottomColor by animateColorAsState(
        targetValue = if (visible) {
            colorResource(R.color.neutral_dark_t1_a80)
        } else {
            colorResource(R.color.neutral_dark_t1_a0)
        },
        label = "bottomColor"
    )

    // The card is aligned to the bottom centre, leaving the upper part of the 221 dp box as a
    // gradient only.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(221.dp)
            .background(
                Brush.verticalGradient(
                    listOf(
                        colorResource(R.color.neutral_dark_t1_a0),
                        bottomColor
                    )
                )
            )
            .alpha(backgroundAlpha),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Padding comes before clip and background, so the margins stay outside the white rounded
        // card. A tap anywhere on the card reports CLICK.
        Box(
            modifier = Modifier
                .offset { IntOffset(animateOffset.roundToInt(), 0) }
                .pointerInput(Unit) {
                    // Keyed on Unit, so the detector is never restarted. It still reads the
                    // current offset because the value is read through the state delegate.
                    detectDragGestures(
                        onDragEnd = {
                            // Swiped far enough to the left: push the banner off screen
                            if (offset < -200f) {
                                // Example: a 250 px left drag leaves offset at -250, which passes
                                // the -200 threshold. SWIPE is reported, and offset becomes -2250
                                // so the card animates off screen while it fades. A 150 px drag
                                // instead resets offset to 0.
                                onBannerClick(CrossSellEvent.SWIPE)
                                offset -= 2000f
                                visible = false
                            } else {
                                offset = 0f
                            }
                        }
                    ) { change, dragAmount ->
                        change.consume()
                        // Only dragging to the left is allowed
                        if (offset + dragAmount.x > 0f) return@detectDragGestures

                        // A step that would make offset positive is dropped whole rather than
                        // clamped. For example, with offset -10 and a drag of +30, offset stays at
                        // -10 instead of becoming 0.
                        offset += dragAmount.x
                    }
                }
                .padding(horizontal = dimensionResource(R.dimen.crossell_evolution_banner_horizontal_margin))
                .padding(bottom = 8.dp)
                .fillMaxWidth()
                .height(136.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(Color.White)
                .clickableWithNoIndication(onClick = {
                    onBannerClick(CrossSellEvent.CLICK)
                })
        ) {
            Row(modifier = Modifier) {
                // Picking an item reports that item's own event and only fades the banner. The
                // offset is left unchanged, so the card does not slide away.
                CrossSellEvolutionContent(Modifier, flyer, model) { item ->
                    onBannerClick(item.event)
                    visible = false
                }

                // Weight 1 gives this column all the width left between the content on the left
                // and the close button.
                Column(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .weight(1f)
                ) {
                    Row(modifier = Modifier.padding(top = 4.dp)) {
                        Icon(
                            painter = painterResource(R.drawable.icon_store),
                            contentDescription = null,
                            modifier = Modifier.padding(end = 8.dp),
                            tint = colorResource(R.color.primary_t1_a100)
                        )

                        Text(
                            text = flyer.retailerName,
                            color = colorResource(R.color.primary_t1_a100),
                            fontSize = 20.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = titleTextStyle
                        )
                    }

                    // The description line is shown only when formatTitle returns a non-null value
                    // for the flyer.
                    formatTitle(flyer)?.let { description ->
                        Text(
                            text = description,
                            modifier = Modifier.padding(top = 6.dp),
                            fontSize = 16.sp,
                            lineHeight = 20.sp,
                            maxLines = 2,
                            style = bodyTextStyle
                        )
                    }
                }

                // The close button calls model.hide() before reporting DISMISS. It then slides the
                // card off screen and fades it, the same way a swipe does.
                IconButton(
                    onClick = {
                        model.hide()
                        onBannerClick(CrossSellEvent.DISMISS)
                        offset -= 2000f
                        visible = false
                    }
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null
                    )
                }
            }

            // Aligned to the card's bottom end, so it overlaps the Row above rather than taking a
            // line of its own.
            Row(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 8.dp, bottom = 8.dp)
            ) {
                Icon(
                    painter = painterResource(R.drawable.icon_arrow_left_double),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp),
                    tint = colorResource(R.color.primary_t1_a100)
                )

                // Uppercasing with Locale.ROOT keeps the result the same whatever the device's
                // language is.
                Text(
                    text = stringResource(R.string.banner_crossell_evolution_swipe).uppercase(Locale.ROOT),
                    color = colorResource(R.color.primary_t1_a100),
                    style = labelTextStyle
                )
            }
        }
    }
}
