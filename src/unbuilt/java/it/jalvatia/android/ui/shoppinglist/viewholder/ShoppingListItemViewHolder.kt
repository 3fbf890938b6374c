/*
 * Binds one shopping-list product into a grid cell and can be called again whenever RecyclerView
 * reuses the holder. Each bind first loads the item's image by its type, then sets the cell's
 * state from its availability. For a valid product the expired overlay is hidden and the container
 * is enabled, with clicks passed to the listener; for an expired product the overlay is shown and
 * the container is disabled. Flyer images go straight to Glide, while screenshot images are
 * fetched in a coroutine whose job is kept so that a later bind or a recycle can cancel it.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.data.local.ImageCacheLoader
import it.jalvatia.android.databinding.ShoppingListGridItemBinding
import it.jalvatia.android.ui.mainscreen.viewholder.listener.RecyclableViewHolderListener
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.ProductAvailability
import it.jalvatia.android.ui.shoppinglist.model.ProductItem
import it.jalvatia.android.utils.image.domain.ImageRepository
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemType
import it.evsaria.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShoppingListItemViewHolder(
    private val binding: ShoppingListGridItemBinding,
    private val imageUrlResolver: ImageRepository,
    private val requestManager: RequestManager
) : RecyclerView.ViewHolder(binding.root),
    RecyclableViewHolderListener {

    internal companion object {

        /**
         * Each holder gets its own scope on Dispatchers.Main, so the code launched from it,
         * including the Glide call into the ImageView, runs on the main thread.
         */
        private fun createScope() = CoroutineScope(Dispatchers.Main + Job())
    }

    private val imageView: ImageView by lazy { binding.itemImage }
    private val placeholderView: View by lazy { binding.expiredOverlay }
    private val containerLayout: ConstraintLayout by lazy { binding.itemContainer }
    /**
     * Holds only the latest screenshot load, and stays null until a screenshot item is first
     * bound.
     */
    private var loadJob: Job? = null
    private val scope = createScope()

    /**
     * Cancelling here stops a pending screenshot load from writing an old item's image into the
     * reused view; flyer loads are not tracked by this job.
     */
    override fun onViewRecycled() {
        loadJob?.cancel()
    }

    fun bind(item: ProductItem, listener: ShoppingListListener) {
        loadItemImage(item.shoppingListItem)

        // Both states must be set on every bind because the view is reused: a cell that was
        // disabled while expired is enabled again when it next shows a valid product.
        when (item.availability) {
            ProductAvailability.PRODUCT_VALID -> {
                placeholderView.visibility = View.GONE
                bindValidProduct(item, listener)
            }
            ProductAvailability.PRODUCT_EXPIRED -> {
                placeholderView.visibility = View.VISIBLE
                showExpiredState()
            }
        }
    }

    private fun showExpiredState() {
        placeholderView.visibility = View.VISIBLE
        containerLayout.isEnabled = false
    }

    private fun bindValidProduct(
        item: ProductItem,
        listener: ShoppingListListener
    ) {
        placeholderView.visibility = View.GONE

        containerLayout.apply {
            isEnabled = true

            // The lambda captures this bind's item, so each rebind replaces the listener with one
            // for the current product.
            setOnClickListener { view ->
                notifyItemClicked(listener, item, view)
            }
        }
    }

    private fun notifyItemClicked(
        listener: ShoppingListListener,
        item: ProductItem,
        view: View?
    ) {
        listener.onProductClicked(item)
    }

    private fun loadItemImage(item: ShoppingListItem) {
        loadImage(imageView, item)
    }

    private fun loadImage(imageView: ImageView, item: ShoppingListItem) {
        when (item.type) {
            ShoppingListItemType.S2S, ShoppingListItemType.FLYER_GIB -> {

                // The fallback drawable is what Glide shows when imageUrl is null.
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER

                requestManager
                    .load(item.imageUrl)
                    .placeholder(R.drawable.flyer_gib_placeholder)
                    .fallback(R.drawable.flyer_gib_placeholder)
                    .into(imageView)
            }
            ShoppingListItemType.SCREENSHOT -> {
              imageView.scaleType = ImageView.ScaleType.CENTER_CROP

              // A new screenshot bind cancels the earlier fetch, so two loads cannot race into the
              // same ImageView and the newest item's image wins.
              val jobSingleton = loadJob
              if (jobSingleton != null) {
                jobSingleton.cancel()
              }

              // Screenshot URLs are resolved asynchronously before being loaded
              loadJob = scope.launch {
                  // The resolved URL reaches Glide only through this callback, with the same
                  // placeholder and fallback as flyer images.
                  ImageCacheLoader.fetchImage(
                      item.imageCacheIntervalMs,
                      imageUrlResolver,
                      { imageUrl ->
                          requestManager
                              .load(imageUrl)
                              .placeholder(R.drawable.flyer_gib_placeholder)
                              .fallback(R.drawable.flyer_gib_placeholder)
                              .into(imageView)
                      }
                  )
              }
          }
        }
    }
}
