/*
 * Shows a tooltip card that slides in over a gradient backdrop when first composed, and reports to
 * the view model how it was dismissed. On entry, a launched effect calls the view model's dismiss,
 * sets a shared visibility flag and, if autoDismiss is set, starts a timer that reports TIMEOUT
 * and hides the card. A tap reports TAP, hides the card and then calls onTap. A horizontal swipe
 * past 200 pixels reports SWIPE and hides the card, while a shorter swipe springs back. The
 * visibility flag drives the slide animation, the backdrop fade and the icon's scale spring.
 */
package it.jalvatia.android.ui.common.customviews.tooltip.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melretec.coreui.AppTextStyles
import com.melretec.coreui.utils.noRippleClickable
import com.melretec.coreui.utils.withTestTag
import com.melretec.sftracker.dvc.tooltip.TooltipAction
import it.evsaria.android.R
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun Tooltip(
    text: String,
    modifier: Modifier = Modifier,
    autoDismiss: Boolean = true,
    timeoutMs: Long = 5_000L,
    viewModel: TooltipViewModel = viewModel(),
    onTap: () -> Unit,
) {
    // Holds the horizontal drag distance in pixels. The Row's offset reads it as an x value, and
    // only the drag callbacks write it.
    val offsetY = remember {
        mutableFloatStateOf(0f)
    }
    // Because the offset is animated, resetting it to 0f makes the card glide back instead of
    // jumping.
    val animatedOffsetY by animateFloatAsState(
        targetValue = offsetY.floatValue,
        label = "offsetAnimation",
    )

    // Starts false so that setting it true inside the launched effect plays the enter animation
    // instead of showing the card already in place.
    val isVisible = remember {
        mutableStateOf(false)
    }

    val transition = updateTransition(
        targetState = isVisible.value,
        label = "appearAnimation",
    )

    // Fades the backdrop between 0 and 1 over 500 ms in both directions whenever visibility
    // changes.
    val alphaAnimation by transition.animateFloat(
        label = "backgroundAlphaAnimation",
        transitionSpec = { tween(durationMillis = 500) },
    ) { appearState ->
        if (appearState) 1f else 0f
    }

    // A damping ratio of 0.2 makes the icon overshoot past 1f and wobble before it settles. The
    // hidden state shrinks it to 0.8.
    val scaleAnimation by transition.animateFloat(
        label = "backgroundAlphaAnimation",
        transitionSpec = { spring(dampingRatio = 0.2f, stiffness = 200f) },
    ) { appearState ->
        if (appearState) 1f else 0.8f
    }

    // Vertical gradient drawn on the backdrop canvas, running from the first colour resource at
    // the top to the second at the bottom.
    val brush = Brush.verticalGradient(
        colors = listOf(
            colorResource(id = R.color.neutral_dark_t1_a40),
            colorResource(id = R.color.neutral_dark_t1_a0),
        ),
    )
    // Keyed on Unit, so it runs once each time this enters composition. Later changes to
    // autoDismiss or timeoutMs do not restart it.
    LaunchedEffect(Unit) {
        viewModel.dismiss()
        isVisible.value = true
        if (!autoDismiss) return@LaunchedEffect

        // Child of the effect's coroutine, so the timer is cancelled if the tooltip leaves
        // composition before timeoutMs has passed.
        launch(Dispatchers.IO) {
            delay(timeoutMs)
            viewModel.trackAndShow(TooltipAction.TIMEOUT)
            isVisible.value = false
        }
    }
    Box(
        modifier =
        modifier
            .withTestTag("tooltip")
            .fillMaxWidth(),
    ) {
        // Backdrop spans the full width at tooltip_height, and only its alpha is animated.
        Canvas(
            modifier =
            Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = R.dimen.tooltip_height))
                .alpha(alphaAnimation),
        ) {
            drawRect(brush)
        }
        // Enters from one full height above its slot and exits by moving down one full height.
        AnimatedVisibility(
            visible = isVisible.value,
            enter =
            slideInVertically(
                initialOffsetY = { height -> -height },
            ),
            exit =
            slideOutVertically(
                targetOffsetY = { height -> height },
            ),
        ) {
            Row(
                modifier =
                Modifier
                    .padding(8.dp)
                    .fillMaxWidth()
                    .offset { IntOffset(animatedOffsetY.roundToInt(), 0) }
                    .pointerInput(Unit) {
                        // Only the x part of each drag amount is used, so vertical movement never
                        // moves the card.
                        detectDragGestures(
                            // Dismiss when swiped far enough, otherwise snap back
                            onDragEnd = {
                                if (offsetY.floatValue > 200f) {
                                    isVisible.value = false
                                    viewModel.trackAndShow(TooltipAction.SWIPE)
                                } else {
                                    offsetY.floatValue = 0f
                                }
                            },
                            onDrag = { change, dragAmount ->
                                change.consume()
                                // Prevent dragging before the start position
                                if (offsetY.floatValue + dragAmount.x < 0f) return@detectDragGestures

                                offsetY.floatValue = offsetY.floatValue + dragAmount.x
                            },
                        )
                    }
                    .height(dimensionResource(id = R.dimen.tooltip_card_height))
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.tooltip_corner_card_radius)))
                    .background(colorResource(id = R.color.neutral_light_t1_a100))
                    .noRippleClickable {
                        // Order matters here: the tap is reported and the card is hidden before
                        // the caller's onTap runs.
                        viewModel.trackAndShow(TooltipAction.TAP)
                        isVisible.value = false
                        onTap()
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text whatever width the icon leaves. Text longer than two
                // lines is cut with an ellipsis.
                Text(
                    text = text,
                    style = AppTextStyles.textStyle(),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    modifier =
                    Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.tooltip_text_right_margin))
                        .weight(1f),
                )
                // The null contentDescription marks the icon as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(id = R.drawable.icon_tooltip_search),
                    contentDescription = null,
                    modifier =
                    Modifier
                        .padding(end = dimensionResource(id = R.dimen.tooltip_text_right_margin))
                        .size(dimensionResource(id = R.dimen.tooltip_artwork_size))
                        .graphicsLayer {
                            // Scaling inside graphicsLayer changes only how the icon is drawn, so
                            // the spring's overshoot never changes the Row's layout.
                            scaleX = scaleAnimation
                            scaleY = scaleAnimation
                        },
                )
            }
        }
    }
}
