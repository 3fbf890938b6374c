/*
 * Hosts a nested product list inside one row of an outer RecyclerView and switches that inner list
 * between a vertical list and a three-column grid. A single ShoppingListAdapter is built lazily
 * from the constructor dependencies and attached when the inner RecyclerView is set up, starting
 * in LIST mode with a vertical LinearLayoutManager. Each bind first brings the layout mode in line
 * with the item, then hands the item's products to the adapter.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.melretec.location.position.country.usecases.CountryReader
import it.jalvatia.android.databinding.ShoppingListContainerBinding
import it.jalvatia.android.ui.shoppinglist.adapter.ProductGridItemDecoration
import it.jalvatia.android.ui.shoppinglist.adapter.ShoppingListAdapter
import it.jalvatia.android.ui.shoppinglist.listener.ShoppingListListener
import it.jalvatia.android.ui.shoppinglist.model.ProductListItem
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListLayoutType
import it.jalvatia.android.utils.image.domain.ImageRepository

class ShoppingListContainerViewHolder(
    binding: ShoppingListContainerBinding,
    listener: ShoppingListListener,
    countryUseCase: CountryReader,
    imageUseCase: ImageRepository,
    private val glideRequestManager: RequestManager,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Declared before recyclerView so the adapter can be created when recyclerView's initializer
     * reads it; createAdapter reads glideRequestManager, which the constructor has already set.
     */
    private val adapterLazy = lazy {
        createAdapter(
            listener,
            countryUseCase,
            imageUseCase
        )
    }

    private val adapter: ShoppingListAdapter by adapterLazy

    private fun createAdapter(
        listener: ShoppingListListener,
        countryUseCase: CountryReader,
        imageUseCase: ImageRepository
    ): ShoppingListAdapter {
        // Always starts in LIST mode to match the LinearLayoutManager set on the inner list, so a
        // first bind with LIST changes nothing.
        return ShoppingListAdapter(
            listener,
            countryUseCase,
            imageUseCase,
            glideRequestManager,
            ShoppingListLayoutType.LIST
        )
    }

    /**
     * A single decoration instance is kept so the same object that GRID mode adds can later be
     * removed by identity.
     */
    private val itemDecoration =
        ProductGridItemDecoration(
            binding.root.context,
            spanCount = SPAN_COUNT
        )

    private val recyclerView = binding.recyclerView.also {
        it.adapter = adapter
        it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
    }

    private fun applyLayoutMode(layoutType: ShoppingListLayoutType) {
        // The adapter's layoutType records the current mode, and returning early stops the
        // decoration from being added twice; for example, two GRID binds in a row add it only
        // once.
        if (layoutType == adapter.layoutType) {
            return
        }
        adapter.layoutType = layoutType
        recyclerView.adapter = adapter
        when (layoutType) {
            ShoppingListLayoutType.LIST -> {
                recyclerView.layoutManager = LinearLayoutManager(
                    recyclerView.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
                if (recyclerView.itemDecorationCount > 0) {
                    recyclerView.removeItemDecoration(itemDecoration)
                }
            }
            ShoppingListLayoutType.GRID -> {
                recyclerView.layoutManager = GridLayoutManager(
                    recyclerView.context,
                    SPAN_COUNT
                )
                recyclerView.addItemDecoration(itemDecoration)
            }
        }
    }

    fun bind(item: ProductListItem) {
        applyLayoutMode(item.layoutType)
        adapter.items = item.items
    }

    private companion object {
        const val SPAN_COUNT = 3
    }
}
