/*
 * Wraps the Material 3 TopAppBar with a transparent container, so the screen behind shows through.
 * The title uses the design system's title style, and the title and navigation icon share one
 * colour.
 */
package com.melretec.coreui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import com.melretec.coreui.utils.withTestTag
import it.jalvatia.android.R

/**
 * The screen title bar: a one-line title after the navigation icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopBar(
    text: String,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {}
) {
    // A long title is cut to one line with an ellipsis. It carries the "app_top_bar_title" tag,
    // which UI tests can also find as a resource id through withTestTag.
    TopAppBar(
        title = {
            Text(
                text = text,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = AppTextStyles.title(),
                modifier = Modifier.withTestTag("app_top_bar_title")
            )
        },
        modifier = modifier,
        navigationIcon = navigationIcon,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            titleContentColor = colorResource(R.color.neutral_medium_dark_t1_a100),
            navigationIconContentColor = colorResource(R.color.neutral_medium_dark_t1_a100)
        )
    )
}
