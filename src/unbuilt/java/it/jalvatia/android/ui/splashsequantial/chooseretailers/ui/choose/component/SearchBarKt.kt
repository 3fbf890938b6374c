package it.jalvatia.android.ui.splashsequantial.chooseretailers.ui.choose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.p
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melretec.coreui.placeholderTextStyle
import com.melretec.coreui.utils.appClickable
import com.melretec.coreui.utils.withTestTag
import it.evsaria.android.R

/**
 * Search Bar composable that shows a placeholder text.
 * It is not a real input field since as soon as we click on it, it will trigger the onClick callback.
 */
@Composable
fun SearchBar(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {

    // Modifier for the input container
    val input_modifier = modifier
        // Initialize the test tag
        .withTestTag("search_bar")
        // Fill the max width
        .fillMaxWidth()
        // Add horizontal and vertical padding
        .padding(horizontal = 16.dp, vertical = 8.dp)
        // Set the background as a rounded rectangle
        .clip(shape = RoundedCornerShape(50.dp))
        // Set the color as the input background color
        .background(color = colorResource(R.color.input_background_color))
        // Set the content height as 36.dp
        .height(36.dp)
        // Invoke the onClick callback when clicked
        .appClickable { onClick.invoke() }

    // Input container, Row that contains the icon and the text field
    Row(
        modifier = input_modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Search lens icon
        Icon(
            painter = painterResource(R.drawable.icon_lens_small),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp)
                .p(20.dp),
            tint = colorResource(R.color.icon_not_selected_color)
        )

        // Search Text field placeholder
        Text(
            text = stringResource(R.string.search_preferred_retailers_placeholder),
            modifier = Modifier
                .padding(horizontal = 8.dp),
            color = colorResource(R.color.icon_not_selected_color),
            style = placeholderTextStyle
        )
    }
}
