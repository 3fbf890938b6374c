/*
 * Shows a member-get-member image that is loaded as a bitmap through Glide from the item's URL and
 * reports a tap on it to the listener. On success the loaded bitmap is shown. On failure a local
 * placeholder is shown, chosen by whether the item is a host or a guest. Both outcomes also make
 * the image visible. The item view serves as the root view for impression tracking.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.n_2
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import it.jalvatia.android.data.model.AddonMemberGetMemberData
import it.jalvatia.android.data.model.MemberGetMemberType
import it.jalvatia.android.databinding.ViewholderMemberGetMemberBinding
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter
import it.jalvatia.android.utils.viewability.ImpressionTracked
import it.evsaria.android.R

class MemberGetMemberViewHolder(
    binding: ViewholderMemberGetMemberBinding,
    private val requestManager: RequestManager

) : RecyclerView.ViewHolder(binding.root), ImpressionTracked {

    private val imageView: ImageView = binding.image

    private fun loadImage(type: MemberGetMemberType, url: String) {
        // The placeholder is chosen before the request so the failure callback can use it: big
        // artwork for HOST, small for GUEST.
        val placeholder = when (type) {
            MemberGetMemberType.HOST -> R.drawable.artwork_placeholder_mgm_big
            MemberGetMemberType.GUEST -> R.drawable.artwork_placeholder_mgm_small
        }
        val builderBitmap = requestManager
                .asBitmap()
                .load(url)
        builderBitmap
                .f(n_2.d)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                        return
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        imageView.setImageBitmap(resource)
                        // Visibility is set on both success and failure, so the image appears
                        // whichever way the load ends.
                        imageView.visibility = View.VISIBLE
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        imageView.setImageResource(placeholder)
                        imageView.visibility = View.VISIBLE
                    }
                })
    }

    override fun getRootView(): View = itemView

    fun bind(data: AddonMemberGetMemberData, listener: ComposedAdapter.ComposedItemListener) {
        loadImage(data.type, data.image)
        // Only the image is clickable, and it passes the whole data item to the listener.
        imageView.setOnClickListener { listener.onClick(data) }
    }
}
