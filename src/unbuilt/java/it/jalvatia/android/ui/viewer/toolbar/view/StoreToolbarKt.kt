/*
 * Renders the viewer's store toolbar row from a StoreToolbarState. For NearStore it shows a
 * one-line store distance text. Tapping that text reports the store through onStoreClick, while
 * the rest of its row calls onAction. For FixPosition it shows a pin-alert icon and an action text
 * of up to two lines, in a row that calls onAction. For Unknown only the empty outer row with its
 * background and end padding is drawn. Both visible branches end with a vertical divider.
 */
package it.jalvatia.android.ui.viewer.toolbar.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.melretec.coreui.AppTextStyles
import com.melretec.coreui.utils.clickable
import com.melretec.coreui.utils.testStore

import it.jalvatia.android.retailer.contract.model.Store
import it.jalvatia.android.utils.AppUtils
import it.evsaria.android.R

@Composable
fun StoreToolbar(
  state: StoreToolbarState,
  onStoreClick: (Store) -> Unit,
  onAction: () -> Unit,
) {
  val context = LocalContext.current
  // The outer row wraps its content width, so in the Unknown state it shrinks to just the 8dp end
  // padding on the background colour.
  Row(
    modifier = Modifier
      .wrapContentWidth()
      .background(colorResource(id = R.color.neutral_light_t1_a100))
      .padding(end = 8.dp),
    verticalAlignment = Alignment.CenterVertically,

    ) {
    // This if has no braces and covers only the let block. The FixPosition check below is a
    // separate if, not an else branch, but a single state can match only one of the two.
    if(state is StoreToolbarState.NearStore)
      state.store.let { store ->
        val formattedDistance =
          AppUtils.instance.formatDistanceOrNational(context, store.distance)
        // remember keyed on onAction keeps the same wrapper lambda across recompositions until the
        // caller passes a different onAction. The clickable modifier therefore gets a stable
        // callback.
        val onActionClick = remember(onAction) { { onAction() } }
        Row(
          modifier = Modifier
            .testStore("store_action")
            .wrapContentHeight()
            .clickable(onClick = onActionClick)
            .background(colorResource(id = R.color.neutral_light_t1_a100)),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // The text has its own clickable inside the clickable row, so taps on the text go to
          // onStoreClick with this store. Taps elsewhere in the row go to onAction.
          Text(
            text = stringResource(R.string.info_store_distance, *emptyArray<Any>()),
            modifier = Modifier
              .testStore("distance_info")
              .wrapContentHeight()
              .padding(end = 8.dp)
              .clickable(onClick = {
                onStoreClick(store)
              }),
            color = colorResource(id = R.color.neutral_medium_dark_t1_a100),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTextStyles.storeDistanceTextStyle
          )

          // At 18dp high, this divider sits beside the single line of distance text.
          VerticalDivider(
            modifier = Modifier.height(18.dp),
            thickness = 1.dp,
            color = colorResource(id = R.color.neutral_medium_dark_t1_a100)
          )
        }
      }
    if(state is StoreToolbarState.FixPosition) {
      // Uses the same remembered wrapper, keyed on onAction, as the NearStore branch.
      val onActionClick = remember(onAction) { { onAction() } }
      Row(
        modifier = Modifier
          .testStore("store_action")
          .wrapContentHeight()
          .clickable(onClick = onActionClick)
          .background(colorResource(id = R.color.neutral_light_t1_a100)),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Image(
          painter = painterResource(id = R.drawable.icon_pin_alert_small),
          contentDescription = null,
          modifier = Modifier.padding(end = 4.dp).size(18.dp))
        // Allows up to two lines and cuts off with an ellipsis after that, unlike the single-line
        // distance text.
        Text(
          text = stringResource(id = R.string.info_store_action),
          modifier = Modifier.wrapContentHeight().padding(end = 8.dp),
          color = colorResource(id = R.color.neutral_medium_dark_t1_a100),
          overflow = TextOverflow.Ellipsis,
          maxLines = 2,
          style = AppTextStyles.storeActionTextStyle
        )

        // At 32dp high, this divider is taller than the 18dp NearStore divider and sits beside up
        // to two lines of text.
        VerticalDivider(
          modifier = Modifier.height(32.dp),
          thickness = 1.dp,
          color = colorResource(id = R.color.neutral_medium_dark_t1_a100)
        )
      }
    }
  }
}
