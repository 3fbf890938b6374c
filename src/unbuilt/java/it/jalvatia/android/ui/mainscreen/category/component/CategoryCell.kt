/*
 * Renders one clickable category card. A Surface with a resource height fills the width and passes
 * the tapped category to onClick. Inside it, the icon and the uppercased name are stacked or
 * placed side by side depending on screen width. The icon URL comes from CategoryCellViewModel,
 * and AsyncImage loads it, showing the star drawable while loading or on failure, tinted the same
 * color as the text. CategoryCell, CategoryItem, CategoryLayout and CategoryText pass the same
 * category and model down unchanged.
 */
package it.jalvatia.android.ui.mainscreen.category.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.melretec.coreui.AppTextStyles
import com.melretec.coreui.utils.withTestTag
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.utils.ScreenUtils
import it.evsaria.android.R

/**
 * The default model comes from viewModel() with no key, so every cell under the same
 * ViewModelStoreOwner shares one CategoryCellViewModel instance.
 */
@ExperimentalMaterial3Api
@Composable
fun CategoryCell(
    modifier: Modifier = Modifier,
    category: Category,
    model: CategoryCellViewModel = viewModel(),
    onClick: (Category) -> Unit,
) {
    // The click lambda captures category, so the callback gets the category this cell was composed
    // with.
    Surface(
        onClick = { onClick(category) },
        modifier = modifier
            .height(dimensionResource(R.dimen.category_item_container_height))
            .fillMaxWidth(),
        shadowElevation = 5.dp
    ) {
        CategoryItem(category, model)
    }
}

@Composable
fun CategoryItem(category: Category, model: CategoryCellViewModel) {
    // Public entry point that draws only the card's contents, without the Surface or its click
    // handling.
    CategoryLayout(category, model)
}

@Composable
private fun CategoryLayout(category: Category, model: CategoryCellViewModel) {
    // Wide screens stack icon and text vertically, narrow ones place them side by side
    if(ScreenUtils.isWideScreen(LocalConfiguration.current.screenWidthDp.dp)) {
        Column(
            modifier = Modifier.padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Top padding puts space between the text and the icon above it in the column.
            CategoryText(
                model = model,
                category = category,
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.category_item_container_horizontal_padding))
            )
        }
    } else {
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Start padding puts space between the text and the icon to its left in the row.
            CategoryText(
                model = model,
                category = category,
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.category_item_container_horizontal_padding))
            )
        }
    }
}

@Composable
private fun CategoryText(
    model: CategoryCellViewModel,
    category: Category,
    modifier: Modifier
) {
    // The icon and the Text are emitted straight into the caller's Column or Row, so that parent
    // decides whether the icon sits above or beside the name. Only the Text receives the modifier
    // that was passed in.
    CategoryIcon(model, category)

    // Kotlin's uppercase() does not depend on the locale, and long names are cut at two lines.
    Text(
        text = category.name.uppercase(),
        modifier = modifier.withTestTag("category_text"),
        color = colorResource(id = R.color.neutral_medium_dark_t1_a100),
        maxLines = 2,
        style = AppTextStyles.getPoppinsMediumTitle()
    )
}

@Composable
private fun CategoryIcon(
    model: CategoryCellViewModel,
    category: Category
) {
        // If formatLabel returns null, Coil has no fallback painter here and uses the error
        // painter, so the tinted star is shown.
        AsyncImage(
            model = model.formatLabel(category),
            contentDescription = "category image",
            modifier = Modifier
                .withTestTag("category_icon")
                .size(dimensionResource(id = R.dimen.category_grid_item_icon_size)),
            placeholder = painterResource(id = R.drawable.icon_full_star),
            error = painterResource(id = R.drawable.icon_full_star),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(color = colorResource(id = R.color.neutral_medium_dark_t1_a100)),
        )
}
