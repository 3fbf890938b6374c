/*
 * Draws a Material 3 button whose colours, border and shadow come from one of two styles, with an
 * optional icon and an optional moving highlight band. Button picks content and container colours
 * for the style and the enabled state. It then chains the caller's modifier with width, shadow,
 * border, click handling, a fixed 50 dp height and the shimmer, and lays out the icon and the
 * upper-cased text. The private shimmer extension keeps an infinite transition running and, on
 * every draw, paints a gradient over the drawn content with SrcAtop, so only pixels already
 * painted get tinted.
 */
package com.melretec.coreui

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melretec.coreui.utils.handleClick
import it.jalvatia.android.R

@Composable
fun Button(
    text: String,
    modifier: Modifier = Modifier,
    icon: @Composable (Modifier, Color) -> Unit = { _, _ -> },
    contentAlignment: ButtonContentAlignment = ButtonContentAlignment.START,
    style: ButtonStyle = ButtonStyle.FILLED,
    color: Color = colorResource(R.color.main_button_color),
    neutralColor: Color = colorResource(R.color.neutral_light_t1_a100),
    enabled: Boolean = true,
    shimmer: Boolean = false,
    fillWidth: Boolean = true,
    onClick: () -> Unit
) {
    // Button Shape
    val clipRad = R.dimen.button_corner_radius
    val shape = RoundedCornerShape(dimensionResource(clipRad))

    // Button Text Color Options
    val disabledColor = colorResource(R.color.disabled_button_color)
    rememberUpdatedState(icon)
    val colorEnabled: Color
    val colorDisabled: Color
    val backgroundColor: Color
    val colorBackgroundDisabled: Color

    // Kotlin needs all four vals definitely assigned, so this when must cover every ButtonStyle; a
    // new style needs its own branch here. FILLED keeps the text neutral and swaps only the
    // background when disabled, while OUTLINED keeps a neutral background and greys the text.
    when (style) {
        ButtonStyle.FILLED -> {
            colorEnabled = neutralColor
            colorDisabled = neutralColor
            backgroundColor = color
            colorBackgroundDisabled = disabledColor
        }

        ButtonStyle.OUTLINED -> {
            colorEnabled = color
            colorDisabled = disabledColor
            backgroundColor = neutralColor
            colorBackgroundDisabled = neutralColor
        }

    }

    // These pick the pair for the current enabled state and feed the icon tint and the border
    // colour. Button itself receives both pairs through buttonColors and does its own switching.
    val contentColor = if (enabled) colorEnabled else colorDisabled
    val containerColor = if (enabled) backgroundColor else colorBackgroundDisabled

    val defaultTextModifier = if (fillWidth) Modifier.fillMaxWidth() else Modifier
    // The caller's modifier comes first, so the width fill and everything chained below follow it.
    val paddingModifier = modifier.then(defaultTextModifier)

    // A fully transparent, 35% white, fully transparent gradient gives a single soft bright band
    // rather than a tinted overlay.
    val progressModifier = if (shimmer) {
        Modifier.shimmer(
            colors = listOf(
                Color.White.copy(alpha = 0f),
                Color.White.copy(alpha = 0.35f),
                Color.White.copy(alpha = 0f)
            )
        )
    } else {
        Modifier
    }

    val normalPadding = 8.dp
    // FILLED gets a 2 dp clipped shadow and a zero-width border in the container colour. OUTLINED
    // gets no shadow and a divider-height border in contentColor, so its outline greys out with
    // the text. onClick goes both to Button and to handleClick.
    Button(
        enabled = enabled,
        onClick = onClick,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = colorEnabled,
            disabledContainerColor = colorBackgroundDisabled,
            disabledContentColor = colorDisabled,
        ),
        modifier = paddingModifier
            .shadow(
                elevation = if (style == ButtonStyle.FILLED) 2.dp else 0.dp,
                shape = RoundedCornerShape(dimensionResource(clipRad)),
                clip = true
            )
            .border(
                width = if (style == ButtonStyle.FILLED) 0.dp else dimensionResource(R.dimen.divider_height),
                color = if (style == ButtonStyle.FILLED) containerColor else contentColor,
                shape = RoundedCornerShape(dimensionResource(clipRad))
            )
            .handleClick(onClick = onClick)
            .height(50.dp)
            .then(progressModifier),
        contentPadding = PaddingValues(horizontal = normalPadding)
    ) {
        // When fillWidth is set, the Box spans the button's content width, so the START icon sits
        // at the left edge while the text stays centred.
        Box(
            modifier = Modifier
                .then(if (fillWidth) Modifier.fillMaxWidth() else Modifier)
                .align(Alignment.CenterVertically),
            contentAlignment = Alignment.Center
        ) {
            if (contentAlignment == ButtonContentAlignment.START) {
                icon(
                    Modifier.align(Alignment.CenterStart),
                    contentColor
                )
            }
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In CENTERED mode the icon sits inside the Row, 8 dp before the text, so both are
                // centred as one group.
                if (contentAlignment == ButtonContentAlignment.CENTERED) {
                    icon(
                        Modifier.padding(end = normalPadding),
                        contentColor
                    )
                }

                // The colour expression matches contentColor; the label is always shown
                // upper-cased.
                Text(
                    text = text.uppercase(),
                    color = if (enabled) colorEnabled else colorDisabled,
                    textAlign = TextAlign.Center,
                    style = AppTextStyles.buttonTextStyle()
                )
            }
        }
    }
}

/**
 * The default 3000 ms is the time for one sweep; each sweep restarts from the beginning rather
 * than reversing.
 */
@Composable
private fun Modifier.shimmer(
    colors: List<Color>,
    durationMillis: Int = 3000
): Modifier {
    val infiniteTransition = rememberInfiniteTransition(label = "shimmerEffect")
    // The value runs from -2 to 1. For a 200 px wide button the band starts at x = -420, far off
    // the left edge, and ends spanning 180 to 200 at the right edge.
    val translateAnimation = infiniteTransition.animateFloat(
        initialValue = -2f, // Start off-screen
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = FastOutSlowInEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmerEffectTransition"
    )

    return then(
        Modifier.drawWithContent {
            // The band is 10% of the width. Its width is also used as the vertical offset, so the
            // gradient axis runs diagonally.
            val shimmerWidth = size.width * 0.10f
            val startX = size.width * translateAnimation.value - shimmerWidth
            val startY = size.height * translateAnimation.value - shimmerWidth
            // linearGradient clamps by default, so beyond start and end the transparent end
            // colours continue and only the band shows.
            val brush = Brush.linearGradient(
                colors = colors,
                start = Offset(
                    x = startX,
                    y = startY,
                ),
                end = Offset(
                    x = startX + shimmerWidth,
                    y = shimmerWidth + startY
                )
            )
            // Content must be drawn first so that the SrcAtop rectangle has pixels to blend onto;
            // without them it would draw nothing.
            drawContent()
            drawRect(
                brush = brush,
                blendMode = BlendMode.SrcAtop
            )
        }
    )
}
