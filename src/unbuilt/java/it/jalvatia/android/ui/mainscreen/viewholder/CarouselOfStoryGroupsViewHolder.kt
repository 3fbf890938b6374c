/*
 * Shows story groups in a horizontal list driven by one StoryGroupCarouselAdapter per holder. bind
 * passes the listener and the new CarouselOfStoryGroupsData to it, and getRoot exposes the item
 * view for impression tracking.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.addon.contract.model.CarouselOfStoryGroupsData
import it.jalvatia.android.databinding.CarouselOfStoryGroupsBinding
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.ui.mainscreen.adapter.StoryGroupCarouselAdapter
import it.jalvatia.android.utils.viewability.ImpressionTracked

class CarouselOfStoryGroupsViewHolder(
    private val binding: CarouselOfStoryGroupsBinding,
    glide: RequestManager
) : RecyclerView.ViewHolder(binding.root), ImpressionTracked {

    private val recyclerView by lazy {
        binding.storyGroupsList
    }

    /**
     * First read in init, so this lazy block runs during construction.
     */
    private val adapter by lazy {
        StoryGroupCarouselAdapter(glide)
    }

    init {
        recyclerView.layoutManager = LinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = adapter
    }

    fun bind(item: CarouselOfStoryGroupsData, listener: ComposedAdapter.ComposedItemListener) {
        adapter.setListener(listener)
        adapter.setCarousel(item)
    }

    /**
     * itemView is binding.root here, since that is what the constructor passes to ViewHolder.
     */
    override fun getRoot(): View {
        return itemView
    }

}
