/*
 * Binds a category's name and icon into a list row, tinting the icon with icon_not_selected_color
 * once at construction. When the icon view is a DynamicImageView, the image is loaded from a URL
 * that a CategoryIconResolver builds from the category, with a star drawable as placeholder and
 * error image. Any other ImageView just gets the star. The resolver comes from the Hilt
 * application entry point and is fetched lazily, so the lookup happens at most once per holder and
 * only on the DynamicImageView path.
 */
package it.jalvatia.android.ui.common.adapters.recycler.category.viewholder

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.EntryPointAccessors
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.ui.common.customviews.niw.DynamicImageView
import it.jalvatia.android.utils.endpoint.di.EndpointEntryPoint
import it.jalvatia.android.utils.endpoint.domain.CategoryIconResolver
import it.evsaria.android.R

open class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * lazily create an instance of [CategoryIconResolver] that provides logic
     * to build endpoints for icons category
     */
    private val endpointLazy = lazy { createEndpoint(view) }
    private val endpoint: CategoryIconResolver
        get() = endpointLazy.value

    val nameView: TextView = view.findViewById(R.id.category_name)
    private val iconView: ImageView = view.findViewById(R.id.category_icon)

    /**
     * SRC_ATOP keeps the icon's shape and recolours its pixels, and the filter stays on the view,
     * so every image later loaded into it shows in this tint.
     */
    init {
        iconView.setColorFilter(
            ContextCompat.getColor(iconView.context, R.color.icon_not_selected_color),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    fun bind(category: Category) {
        nameView.text = category.name
        iconView.visibility = View.VISIBLE
        if(iconView is DynamicImageView){
            iconView.setPlaceholder(R.drawable.icon_full_star)
            iconView.setPlaceholderError(R.drawable.icon_full_star)
            iconView.loadImage(endpoint.resolve(category))
        } else iconView.setImageResource(R.drawable.icon_full_star)
    }

    companion object {

        private fun createEndpoint(view: View): CategoryIconResolver {
            val context = view.context
            val entryPoint = EntryPointAccessors.fromApplication(context, EndpointEntryPoint::class.java)
            return entryPoint.categoryIconResolver()
        }
    }
}
