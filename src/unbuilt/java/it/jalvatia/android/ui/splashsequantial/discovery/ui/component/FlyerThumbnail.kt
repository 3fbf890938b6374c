/*
 * Shows one flyer cover as a clickable card. Coil loads the image from the URL that the
 * EndpointClient builds for the flyer, and the image is drawn inside a rounded, colored frame. A
 * click calls onClick with the same flyer that was shown.
 */
package it.jalvatia.android.ui.splashsequantial.discovery.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.melretec.coreui.utils.cardClickable

import it.jalvatia.android.utils.endpoint.domain.EndpointClient
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import it.evsaria.android.R

@Composable
internal fun FlyerThumbnail(
    modifier: Modifier,
    flyer: Flyer,
    endpointClient: EndpointClient,
    onClick: (Flyer) -> Unit
) {
    val context = LocalContext.current
    // The same drawable serves as both placeholder and error image, so a failed load keeps showing
    // the cover placeholder instead of an empty box. Memory caching lets the decoded image be
    // reused without another download.
    val painter = rememberAsyncImagePainter(
        model = ImageRequest.Builder(context)
            .data(endpointClient.flyerImageUrl(flyer))
            .placeholder(R.drawable.placeholder_flyercover)
            .error(R.drawable.placeholder_flyercover)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
    )
    // The outer box only adds a 4dp start inset outside the caller's modifier.
    Box(
        modifier = Modifier.padding(start = 4.dp)
    ) {
        // Order matters here. The caller's modifier comes first, so its sizing, such as
        // fillMaxSize, sets the frame's size. The clip then rounds the background, and the
        // background is drawn before the 4dp padding so it shows as a frame around the image.
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(4.dp))
                .background(colorResource(R.color.neutral_light_t1_a100))
                .padding(4.dp)
                .cardClickable(onClick = { onClick(flyer) }),
            contentAlignment = Alignment.Center
        ) {
            // Fit scales the cover so it stays whole inside the ratio-shaped area, leaving frame
            // color visible if the image's proportions differ.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.aspectRatio(0.79611653f),
                contentScale = ContentScale.Fit
            )
        }
    }
}
