/*
 * Draws the menu's app info block: a version label and, once the view model holds a user id, a
 * user-id label with a button that copies the id to the clipboard. The screen follows its own
 * lifecycle state and asks MenuAppInfoViewModel to fetch the id. The id comes back through the
 * view model's userId StateFlow, and each new value recomposes the block to show or hide the id
 * row.
 */
package it.jalvatia.android.ui.drawer.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.melretec.coreui.AppTextStyles
import com.melretec.coreui.utils.tag
import it.evsaria.android.R

@Composable
fun AppInfoScreen(
    modifier: Modifier = Modifier,
    viewModel: MenuAppInfoViewModel = viewModel()
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Turning the lifecycle state into Compose state lets the LaunchedEffect below restart on
    // every state change, so returning to the screen triggers a new fetch.
    val lifecycleState by lifecycleOwner.lifecycle.currentStateFlow.collectAsStateWithLifecycle()
    val userId by viewModel.userId.collectAsStateWithLifecycle()
    LaunchedEffect(lifecycleState) {
        // Fetch the user id each time the screen gets resumed
        if (lifecycleState == Lifecycle.State.RESUMED) {
            viewModel.fetchUserId()
        }
    }
    val clipboardManager = LocalClipboardManager.current
    // The bottom padding depends on whether the id row is shown: 32.dp while userId is null, 16.dp
    // once the row is present.
    val endingOffset = if (userId == null) {
        32.dp
    } else {
        16.dp
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = 32.dp,
                bottom = endingOffset,
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The placeholder string is resolved with an empty spread array, so no format arguments
        // are supplied.
        Text(
            text = stringResource(R.string.app_info_version_placeholder, *emptyArray<Any>()),
            modifier = Modifier.tag("version_app_name"),
            color = colorResource(R.color.neutral_medium_dark_t1_a100),
            fontSize = 12.sp,
            style = AppTextStyles.regular()
        )
        // The whole row, copy button included, is skipped while userId is null, which is also the
        // view model's starting value before any fetch completes.
        userId?.let { id ->
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.app_info_user_id_placeholder, *emptyArray<Any>()),
                    modifier = Modifier.tag("version_user_identifier"),
                    color = colorResource(R.color.neutral_medium_dark_t1_a100),
                    fontSize = 12.sp,
                    style = AppTextStyles.regular()
                )
                // The click copies the id captured by let, so it uses the value from the latest
                // recomposition. The icon has no content description.
                IconButton(
                    onClick = { copyText(clipboardManager, id) },
                    modifier = Modifier.tag("version_id_copy_button"),
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.icon_duplicate),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = colorResource(R.color.neutral_medium_dark_t1_a100)
                        )
                    }
                )
            }
        }
    }
}

/**
 * Puts the id on the clipboard as an AnnotatedString with no styling.
 */
private fun copyText(
    clipboardManager: ClipboardManager,
    userId: String
) {
    clipboardManager.setText(AnnotatedString(userId))
}
