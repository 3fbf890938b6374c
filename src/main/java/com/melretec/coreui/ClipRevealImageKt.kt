package com.melretec.coreui

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import it.jalvatia.android.R

/**
 * A utility function that displays an image with an animated clip-reveal effect,
 * typically used during loading states. A tinted icon of the image is drawn first and the
 * image itself is progressively revealed over it using a clipping rectangle that moves over time.
 *
 * @param painter The [Painter] used to draw the image.
 * @param backgroundColor The background color behind the image. Defaults to [Color.Unspecified].
 * @param tint The tint color of the icon drawn beneath the revealed image.
 */
@Composable
fun imageLoadingScreen(
    painter: Painter,
    backgroundColor: Color = Color.Unspecified,
    tint: Color = colorResource(R.color.neutral_medium_dark_t1_a20) // Tinting for the underlying icon
) {
    // Infinite animation for clipping effect
    val infiniteTransition = rememberInfiniteTransition(label = "indeterminateTransition")

    // Mutable state to track clip height (progress of inverse reveal)
    val clipHeight = remember { mutableFloatStateOf(0f) }

    // Animate from full height down to 0, creating the reveal effect
    val clipAnim = infiniteTransition.animateFloat(
        initialValue = clipHeight.floatValue, // Start hidden at full height
        targetValue = 0f,                // Fully reveal by reaching 0 height
        animationSpec = InfiniteRepeatableSpec(
            animation = tween(durationMillis = 1000), // One cycle per second
            repeatMode = RepeatMode.Restart
        ),
        label = "imageClipAnimation"
    )

    // Container Box with circular shape and optional background color
    Box(
        modifier = Modifier
            .size(60.dp) // Set image container size to 60.dp
            .clip(CircleShape) // Clip the container itself to a circle
            .background(backgroundColor), // Background behind the image
        contentAlignment = Alignment.TopStart // Align content to the top-start corner
    ) {
        // Tinted placeholder drawn beneath the revealed image
        Icon(
            painter = painter,
            contentDescription = null,
            tint = tint
        )

        // The first composition reads clipHeight as 0f, so the animation runs from 0 to 0 and the
        // clip top stays at 0, showing the whole image. Drawing writes the measured height into
        // clipHeight. Because composition read that state, it recomposes and passes the height as
        // initialValue, so later cycles run from fully hidden to fully shown. Later frames write
        // the same height, which changes nothing. The image is declared after the Icon so it draws
        // over the tinted copy.
        Image(
            painter = painter,                    // Image source painter
            contentDescription = null,            // Content description (optional)
            modifier = Modifier
                .drawWithContent {
                    // Set the initial clip height equal to the canvas height
                    clipHeight.floatValue = size.height

                    // Fetch the latest animated value for clip height
                    val clipValue = clipAnim.value

                    // Clip to the area below the animated top offset
                    clipRect(
                        left = 0f,
                        top = clipValue, // Reveal starts from this top offset
                        right = size.width,
                        bottom = size.height,
                        clipOp = ClipOp.Intersect // Intersect clip area with content
                    ) {
                        // The clip keeps only the part below clipValue. With a 120px-tall canvas,
                        // a top of 120 hides everything, 30 shows the bottom 90px, and 0 shows it
                        // all, so the image is revealed from the bottom up and RepeatMode.Restart
                        // hides it again each cycle. drawContent belongs to the outer
                        // drawWithContent scope, so it needs the qualified receiver inside
                        // clipRect's lambda.
                        this@drawWithContent.drawContent() // Draw the image content within the clip
                    }
                }
        )
    }
}
