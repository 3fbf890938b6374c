/*
 * Binds a story group row: the header image loads into a circular frame whose background marks the
 * group as read or unread. A premium badge shows only for the premium autoplay mode, and the
 * header title is set as text. Taps on the whole row go to the given listener, which may be null.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.addon.contract.model.storyGroup.StoryAutoplayMode
import it.jalvatia.android.addon.contract.model.storyGroup.StoryGroup
import it.jalvatia.android.databinding.ViewholderStoryGroupBinding
import it.evsaria.android.R

class StoryGroupViewHolder(

    binding: ViewholderStoryGroupBinding,

    private val requestManager: RequestManager,

) : RecyclerView.ViewHolder(binding.root) {

    private val containerLayout: ConstraintLayout = binding.avatar.container

    private val avatarView: ImageView = binding.avatar.image

    private val titleView: TextView = binding.title

    private val premiumBadgeView: ImageView = binding.premiumBadge

    private fun loadAvatar(url: String, read: Boolean) {
        // Read groups get the plain circle background; unread ones get the green circle.
        val resId = if (read) {
            R.drawable.circle_image_background
        } else {
            R.drawable.circle_image_background_green
        }
        containerLayout.setBackgroundResource(resId)
        // Glide shows the placeholder icon until the avatar arrives, and loading into the same
        // view replaces any earlier request for it.
        val builder = requestManager.load(url)
        builder
            .placeholder(R.drawable.icon_siri_placeholder)
            .into(avatarView)
    }

    fun bind(group: StoryGroup, listener: View.OnClickListener?) {
        // A null listener removes any listener left on the view by an earlier bind.
        itemView.setOnClickListener(listener)
        val header = group.header
        loadAvatar(header.imageUrl, group.isReadStory())
        // Visibility is set in both directions so a recycled row does not keep a stale badge.
        premiumBadgeView.visibility = if (group.type == StoryAutoplayMode.PREMIUM) {
            View.VISIBLE
        } else {
            View.GONE
        }
        titleView.text = header.title
    }
}
