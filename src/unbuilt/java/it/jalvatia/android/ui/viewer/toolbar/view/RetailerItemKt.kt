/*
 * Draws a retailer's logo as a 44dp circular, bordered image that Coil loads asynchronously from
 * the URL RetailerItemViewModel builds. The view model comes from the Compose viewModel() provider
 * unless the caller passes one in. A tap handler is attached only when onClick is given, so
 * without it the icon ignores touches.
 */
package it.jalvatia.android.ui.viewer.toolbar.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest

import com.melretec.coreui.utils.clickable
import com.melretec.coreui.utils.testStore

import it.jalvatia.android.retailer.contract.model.Retailer
import it.evsaria.android.R

@Composable
fun RetailerItemIcon(
  retailer: Retailer,
  viewModel: RetailerItemViewModel = viewModel(),
  onClick: (() -> Unit)? = null
) {
  val retailerUrl = viewModel.getDistanceLabel(retailer)
  val context = LocalContext.current
  // The request decodes at 100 by 100 pixels, uses the disk cache, crossfades in, and shows the
  // same placeholder drawable while loading and on error. The retailer's greyListed flag is
  // attached to the request as a parameter. In the modifier chain the border is drawn before the
  // clip, and the clip comes before the optional clickable, which is added through then with an
  // empty Modifier as the fallback.
  Image(
    contentScale = ContentScale.Fit,
    painter = rememberAsyncImagePainter(
      ImageRequest.Builder(context)
        .data(retailerUrl)
        .crossfade(true)
        .setParameter(
          key = "",
          value = retailer.greyListed
        )
        .diskCachePolicy(CachePolicy.ENABLED)
        .size(100, 100)
        .placeholder(R.drawable.icon_siri_placeholder)
        .error(R.drawable.icon_siri_placeholder)
        .build()
    ),
    modifier = Modifier
      .padding(start = 4.dp, end = 8.dp,)
      .size(44.dp)
      .border(
        width = 2.dp,
        color = colorResource(id = R.color.secondary_button_color),
        shape = CircleShape
      )
      .clip(shape = CircleShape).then(
        if(onClick != null) Modifier.clickable(onClick = onClick) else Modifier
      )
      .testStore("retailer_icon"),
    contentDescription = null
  )
}
