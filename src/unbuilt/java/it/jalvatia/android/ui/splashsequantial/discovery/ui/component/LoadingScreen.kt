/*
 * Fills the available space with a loading indicator and a message beneath it. Both are centered
 * horizontally, and the pair is centered vertically. The message uses the same text color and
 * style as the discovery screen.
 */
package it.jalvatia.android.ui.splashsequantial.discovery.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melretec.coreui.LoadingIndicator
import com.melretec.coreui.bodyTextStyle

import it.evsaria.android.R

@Composable
internal fun LoadingScreen() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The indicator is fixed at 32dp square.
        LoadingIndicator(
            modifier = Modifier.size(32.dp)
        )
        // The top padding leaves a 12dp gap below the indicator. Center alignment keeps a message
        // that wraps onto several lines centered.
        Text(
            text = stringResource(R.string.discovery_loading_message),
            modifier = Modifier.padding(top = 12.dp),
            color = colorResource(R.color.neutral_light_t1_a100),
            textAlign = TextAlign.Center,
            style = bodyTextStyle
        )
    }
}
