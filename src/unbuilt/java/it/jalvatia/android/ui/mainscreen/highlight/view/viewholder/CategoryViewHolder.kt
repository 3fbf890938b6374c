/*
 * Renders one category cell: its name, plus an icon whose source comes from a CategoryIconResolver
 * obtained through EndpointEntryPoint. Tapping the cell reports the category to the listener.
 */
package it.jalvatia.android.ui.mainscreen.highlight.view.viewholder

import android.graphics.PorterDuff
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import dagger.hilt.android.b_2

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.databinding.CategoryItemBinding
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter.ComposedItemListener
import it.jalvatia.android.ui.common.customviews.niw.DynamicImageView
import it.jalvatia.android.utils.endpoint.di.EndpointEntryPoint
import it.jalvatia.android.utils.endpoint.domain.CategoryIconResolver
import it.jalvatia.android.utils.ext.show
import it.evsaria.android.R

class CategoryViewHolder(private val binding: CategoryItemBinding) : RecyclerView.ViewHolder(binding.root) {
    private val titleView: TextView by lazy {
        binding.categoryName
    }

    private val imageView: DynamicImageView by lazy {
        binding.categoryIcon
    }

    /**
     * Lazy, so the entry-point lookup runs on the first bind rather than when the holder is built.
     */
    private val endpointDomain : CategoryIconResolver by lazy {
        b_2.a(itemView.context, EndpointEntryPoint::class.java).getCategoryIconResolver()
    }

    init {
        // The tint is set once per holder and covers both the placeholder and the loaded image,
        // since SRC_ATOP colours every non-transparent pixel.
        imageView.setColorFilter(ContextCompat.getColor(imageView.context, R.color.icon_not_selected_color), PorterDuff.Mode.SRC_ATOP)
    }

    fun bind(category: Category, listener: ComposedItemListener) {
        // The listener is replaced on each bind, so a recycled holder reports the category it now
        // shows rather than an earlier one.
        itemView.setOnClickListener { listener.onClick(category) }

        titleView.text = category.name

        imageView.show()
        // The star appears both while the icon loads and when loading fails.
        imageView.setPlaceholder(R.drawable.icon_full_star)
        imageView.setPlaceholderError(R.drawable.icon_full_star)
        imageView.loadImage(endpointDomain.resolveIcon(category))
    }

}
