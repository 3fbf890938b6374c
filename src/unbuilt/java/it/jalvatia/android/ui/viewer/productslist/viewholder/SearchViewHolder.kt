/*
 * Drives a search box inside a list row that filters the bound item's flyers by title. bind stores
 * the results listener and starts a coroutine that turns SearchView text changes into a flow. The
 * flow waits for 150 ms of no typing, drops queries under two characters and reports the matching
 * flyers. Short queries and closing the search report a cleared state instead. onRecycled cancels
 * the coroutine when the row is recycled.
 */
package it.jalvatia.android.ui.viewer.productslist.viewholder

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ProductsSearchBinding
import it.jalvatia.android.ui.mainscreen.viewholder.listener.RecyclableViewHolderListener
import it.jalvatia.android.ui.viewer.productslist.viewmodel.ProductsListBannerItem
import it.jalvatia.android.viewer.contract.model.flyergib.FlyerGib
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class SearchViewHolder(
    private val binding: ProductsSearchBinding,
    private val scope: CoroutineScope
) : RecyclerView.ViewHolder(binding.root), RecyclableViewHolderListener {

    /**
     * Only one filtering coroutine is kept; a new bind cancels the previous one.
     */
    private var searchJob: Job? = null

    private val searchView: SearchView by lazy {
        searchViewOf(binding)
    }

    private var listener: SearchResultsListener? = null

    private fun searchViewOf(binding: ProductsSearchBinding): SearchView {
        return binding.searchView
    }

    private var queryListener: SearchView.OnQueryTextListener? = null

    private fun onQueryTyped(query: String) {
        // Short queries never reach filterFlyers because the flow drops them, so this is how the
        // listener learns to discard stale results.
        if (query.length < 2) listener?.onSearchCleared()
    }

    private fun onSearchClosed(): Boolean {
        listener?.onSearchCleared()
        // Setting an empty query also fires onQueryTextChange, which calls onSearchCleared again;
        // returning false keeps SearchView's default close behaviour.
        searchView.setQuery("", true)
        return false
    }

    private fun filterFlyers(flyers: List<FlyerGib>, query: String) {
        val results = ArrayList<FlyerGib>()
        flyers.forEach {
            if (matchesQuery(it, query)) results.add(it)
        }
        listener?.onResultsChanged(results)
    }

    private fun matchesQuery(flyer: FlyerGib, query: String): Boolean {
        // A flyer without a title never matches. Otherwise this is a case-insensitive substring
        // test, so the query "Sale" matches the title "Big sale today".
        val title = flyer.title?.lowercase(Locale.getDefault()) ?: return false
        val lowerCaseQuery = query.lowercase(Locale.getDefault())
        return title.contains(lowerCaseQuery)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun createQueryFlow(): Flow<String> = callbackFlow {
        queryListener = object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean = false

            override fun onQueryTextChange(newText: String?): Boolean {
                val query = newText.orEmpty()
                onQueryTyped(query)
                // trySend does not suspend, so it can be called from the UI callback.
                trySend(query)
                return true
            }
        }
        searchView.setOnQueryTextListener(queryListener)
        // Keeps the flow open until the collecting coroutine is cancelled.
        awaitClose()
    }

    private fun startFiltering(flyers: List<FlyerGib>) {
        searchJob?.cancel()
        searchJob = scope.launch {
            // Wait for typing to pause and search only from two characters on
            val flow = createQueryFlow().debounce(150).filter { it.length >= 2 }
            flow.collect { filterFlyers(flyers, it) }
        }
    }

    fun bind(item: ProductsListBannerItem, listener: SearchResultsListener) {
        this.listener = listener
        with(searchView) {
            setOnCloseListener { onSearchClosed() }
            setPadding(0, 0, 0, 0)
        }
        binding.root.visibility = View.VISIBLE
        // The flyer list is captured here, and every later query filters this list.
        startFiltering(item.flyerGibs)
    }

    override fun onRecycled() {
        searchJob?.cancel()
    }

    interface SearchResultsListener {

        fun onResultsChanged(results: List<FlyerGib>)

        fun onSearchCleared()
    }
}
