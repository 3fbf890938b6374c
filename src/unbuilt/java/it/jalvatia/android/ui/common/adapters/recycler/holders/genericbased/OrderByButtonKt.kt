/*
 * Draws the order-by control as one clickable row: a fixed title, a small gap, the selected
 * ordering's label in the primary colour and a trailing icon. The row is tagged order_by_button
 * for tests.
 */
package it.jalvatia.android.ui.common.adapters.recycler.holders.genericbased

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.b_2
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.melretec.coreui.AppTextStyles
import com.melretec.coreui.utils.withTestTag
import it.jalvatia.android.ui.flyerbycategory.view.composable.OrderByType
import it.evsaria.android.R

@Composable
internal fun drawOrderByButton(orderBy: OrderByType, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .withTestTag("order_by_button")
            .padding(
                horizontal = 8.dp,
                vertical = 16.dp,
            ),
        horizontalArrangement = Arrangement.e(),
        verticalAlignment = Alignment.i(),
    ) {
        Text(
            text = stringResource(R.string.order_by_title),
            style = AppTextStyles.labelStyle(),
        )
        Spacer(
            modifier = Modifier.width(
                4.dp,
            ),
        )
        // The label text comes from the bound OrderByType's resource id and is drawn in the same
        // colour as the icon.
        Text(
            text = stringResource(orderBy.labelResId),
            style = AppTextStyles.valueStyle(),
            color = colorResource(R.color.primary_t1_a100),
        )
        Icon(
            imageVector = b_2.a(Icons.Filled),
            tint = colorResource(R.color.primary_t1_a100),
            contentDescription = null,
        )
    }
}
