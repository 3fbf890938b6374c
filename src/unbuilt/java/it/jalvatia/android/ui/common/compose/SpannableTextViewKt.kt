/*
 * Embeds a DCSpannableTextView in Compose through AndroidView, turning Compose-style parameters
 * such as TextAlign and colour resources into View calls, and hands the text, link colour and
 * country supplier to the view's renderSpannable.
 */
package it.jalvatia.android.ui.common.compose

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import com.melretec.core.Country
import it.jalvatia.android.ui.common.customviews.DCSpannableTextView
import it.evsaria.android.R

@Composable
fun SpannableText(
    text: String,
    modifier: Modifier = Modifier,
    linkColor: Int? = null,
    @StyleRes textAppearance: Int = R.style.TextAppearance_Body1,
    textAlign: TextAlign = TextAlign.Center,
    @ColorRes textColor: Int = R.color.neutral_dark_t1_a100,
    @ColorRes linkTextColor: Int = R.color.neutral_dark_t1_a100,
    country: () -> Country = { depsProxy.countryProvider },
    linkClickListener: (String) -> Unit = {}
) {
    AndroidView(
        factory = { context ->
            DCSpannableTextView(context).apply {
                // Applied only when the view is created, so later changes to textAppearance do not
                // restyle it, and the colours set in update override the appearance's colours.
                setTextAppearance(textAppearance)
            }
        },
        modifier = modifier,
        update = {
            it.setTextColor(ContextCompat.getColor(it.context, textColor))
            it.setTextAlignment(when {
                // Only Center, End and Start have View equivalents here; other values such as
                // Justify, Left or Right fall back to gravity-based alignment.
                textAlign == TextAlign.Center -> View.TEXT_ALIGNMENT_CENTER
                textAlign == TextAlign.End -> View.TEXT_ALIGNMENT_TEXT_END
                textAlign == TextAlign.Start -> View.TEXT_ALIGNMENT_TEXT_START
                else -> View.TEXT_ALIGNMENT_GRAVITY
            })
            it.renderSpannable(text, linkColor, country)
            it.linkClickListener = linkClickListener
            it.setLinkTextColor(ContextCompat.getColor(it.context, linkTextColor))
        }
    )
}
