/*
 * Shows the story groups of a CarouselOfStoryGroupsData, all with one holder type. Binding writes
 * each group's position into it and registers this adapter as click listener. onClick resolves the
 * tapped view to its group and forwards it to clickListener.
 */
package it.jalvatia.android.ui.mainscreen.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.k_2
import it.jalvatia.android.addon.contract.model.CarouselOfStoryGroupsData
import it.jalvatia.android.addon.contract.model.storyGroup.StoryGroup
import it.jalvatia.android.databinding.ViewholderStoryGroupBinding
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter.ClickableItemListener
import it.jalvatia.android.ui.mainscreen.viewholder.StoryGroupViewHolder
import it.jalvatia.android.ui.mainscreen.viewholder.listener.RecyclableViewHolderListener
import it.jalvatia.android.utils.ext.adapterPositionOf

class StoryGroupCarouselAdapter(private val glideRequests: k_2) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    private var storyGroups: List<StoryGroup> = listOf()
    private var clickListener: ClickableItemListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored because getItemViewType is not overridden, so every row uses
        // StoryGroupViewHolder.
        return StoryGroupViewHolder(
            binding = ViewholderStoryGroupBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            glide = glideRequests
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This guards against other holder types; with the single type created above, the check
        // always passes.
        if (holder !is StoryGroupViewHolder) return

        val storyGroup = storyGroups[position]
        // Records the index on the model; it is overwritten each time the group is bound again.
        storyGroup.positionInCollection = position
        holder.bind(storyGroup, this)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)

        // Lets holders that implement RecyclableViewHolderListener react when they are scrolled
        // off screen.
        if (holder is RecyclableViewHolderListener)
            holder.onViewDetached()
    }

    override fun getItemCount() = storyGroups.size

    override fun onClick(view: View) {
        // A null position or NO_POSITION drops the click without calling the listener.
        val adapterPosition = (view.parent as RecyclerView).adapterPositionOf(view) ?: return
        if (adapterPosition != RecyclerView.NO_POSITION) {
            clickListener?.onClick(storyGroups[adapterPosition])
        }
    }

    fun setCarousel(storyGroupCarousel: CarouselOfStoryGroupsData) {
        // Replaces the list wholesale and rebinds every row.
        storyGroups = storyGroupCarousel.storyGroups
        notifyDataSetChanged()
    }

    fun setClickListener(clickListener: ClickableItemListener?) {
        this.clickListener = clickListener
    }
}
