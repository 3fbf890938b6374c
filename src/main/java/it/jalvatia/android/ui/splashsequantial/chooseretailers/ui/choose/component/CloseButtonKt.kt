package it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.choose.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.melretec.coreui.utils.withTestTag

/**
 * Close button of the choose retailers screen.
 *
 * @param onClick Callback invoked when the button is clicked.
 */
@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Without fillMaxWidth the Column would only wrap the button, and Alignment.End would have no
    // room to push it to the trailing edge.
    val maxWidth = modifier
        .fillMaxWidth()

    // Full-width column that places the button at the end
    Column(
        modifier = maxWidth,
        horizontalAlignment = Alignment.End
    ) {
        // Button
        IconButton(
            onClick = onClick,
            modifier = Modifier
                .withTestTag("close_button")
        ) {}
    }
}
