/*
 * Renders one shopping-list thumbnail in a RecyclerView, either as a plain item or as an item
 * carrying a "+N" counter. bind picks the branch from the entry subtype. Each branch shows or
 * hides the counter view and then calls loadImage. loadImage loads S2S and FLYER_GIB items
 * straight from their imageUrl with Glide. SCREENSHOT items go through ImageCacheLoader inside a
 * coroutine stored in job, which loadImage and recycle share so a pending screenshot fetch can be
 * cancelled when the holder is reused.
 */
package it.jalvatia.android.ui.search.retailerdetails.shoppinglist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import dagger.hilt.android.EntryPointAccessors
import it.jalvatia.android.data.local.ImageCacheLoader
import it.jalvatia.android.databinding.ShoppingListItemThumbnailBinding
import it.jalvatia.android.ui.mainscreen.viewholder.listener.RecyclableViewHolderListener
import it.jalvatia.android.utils.ext.getImageRepository
import it.jalvatia.android.utils.image.domain.ImageRepository
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemType
import it.evsaria.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Handles the rendering of items within the ShoppingList based on their type.
 */
class ShoppingListItemViewHolder(
    binding: ShoppingListItemThumbnailBinding,
    private val requestManager: RequestManager
) : RecyclerView.ViewHolder(binding.root), RecyclableViewHolderListener {

    /**
     * Holds the screenshot fetch for the currently bound item and is replaced on each SCREENSHOT
     * load.
     */
    private var job: Job? = null
    /**
     * The scope runs on the IO dispatcher. SupervisorJob keeps one failed fetch from cancelling
     * the scope, so later loads can still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val thumbnailImageView: ImageView? by lazy {
        binding.shoppinglistThumbnail
    }
    private val thumbnailCounterView: TextView? by lazy {
        binding.shoppinglistCounter
    }

    /**
     * Cancels any pending screenshot fetch so it cannot paint an earlier item's image into the
     * reused holder.
     */
    override fun recycle() {
        job?.cancel()
    }

    private val imageLoader: ImageRepository by lazy {
        EntryPointAccessors.getImageRepository(binding.root.context)
    }


    fun bind(
        entry: ShoppingListPreview.Entry?,
        listener: ShoppingListListener
    ) {
        // A null entry, or any other subtype, falls into the else branch and leaves the views and
        // click listeners unchanged.
        when (entry) {
            is ShoppingListPreview.Entry.SimpleItem -> {
                hideCounterTextView(entry)
                // A plain item reacts to taps on the whole row and passes the wrapped entry.
                // Counter items instead wire only the counter view, to onActionClick.
                itemView.setOnClickListener { listener.onItemClick(entry.entry) }
            }
            is ShoppingListPreview.Entry.ItemWithCounter -> {
                showCounterTextView(entry)
                thumbnailCounterView?.setOnClickListener { listener.onActionClick() }
            }
            else -> {}
        }
    }

    private fun showCounterTextView(entry: ShoppingListPreview.Entry.ItemWithCounter) {
        loadImage(entry.entry.item)
        thumbnailCounterView?.let {
            // For a count of 3 the text reads "+ 3".
            it.text = "+ ${entry.count}"
            it.visibility = View.VISIBLE
        }
    }

    private fun hideCounterTextView(entry: ShoppingListPreview.Entry.SimpleItem) {
        thumbnailCounterView?.visibility = View.GONE
        loadImage(entry.entry.item)
    }

    /**
     * Renders the image depending on it's origin (S2S or Screenshot)
     */
    private fun loadImage(item: ShoppingListItem) {
        thumbnailImageView?.let {
            when (item.type) {
                ShoppingListItemType.S2S,
                ShoppingListItemType.FLYER_GIB -> requestManager
                    .load(item.imageUrl)
                    .placeholder(R.drawable.flyer_gib_placeholder)
                    .error(R.drawable.flyer_gib_placeholder)
                    .into(it)

                ShoppingListItemType.SCREENSHOT -> {
                    // The previous fetch is cancelled first so two fetches cannot race to set the
                    // same ImageView.
                    job?.cancel()
                    job = scope.launch {
                        // bindImage receives the resolved URL, which is loaded with the same
                        // placeholder and error drawables as the remote case.
                        ImageCacheLoader.fetchImage(
                            imageId = item.id,
                            imageRepository = imageLoader,
                            bindImage = { imageUrl ->
                                requestManager
                                    .load(imageUrl)
                                    .placeholder(R.drawable.flyer_gib_placeholder)
                                    .error(R.drawable.flyer_gib_placeholder)
                                    .into(it)
                            }
                        )
                    }
                }
            }
        }
    }
}
