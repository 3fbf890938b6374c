/*
 * Draws a full-size background box with a column centred at its top, at most 600 dp wide, whose
 * children take the given content colour as their default.
 */
package com.melretec.coreui.tablet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Bottom content kept to a phone-like width and centred, so it does not stretch across a
 * tablet screen.
 */
@Composable
fun TabletBottomBar(
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    contentColor: Color = LocalContentColor.current,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) {
    Box(modifier = modifier.background(containerColor), contentAlignment = Alignment.TopCenter) {
        // Providing LocalContentColor lets Text and Icon children pick up contentColor without
        // being told one by one. The default is the current value, so nothing changes unless the
        // caller passes a colour.
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            // widthIn comes before fillMaxWidth, so the column fills the box up to 600 dp. For
            // example, it spans the full width on a 411 dp phone but is 600 dp wide and centred on
            // a 900 dp tablet.
            Column(
                modifier = contentModifier
                    .widthIn(max = MAX_CONTENT_WIDTH)
                    .fillMaxWidth(),
                horizontalAlignment = horizontalAlignment,
                content = content
            )
        }
    }
}

private val MAX_CONTENT_WIDTH = 600.dp
