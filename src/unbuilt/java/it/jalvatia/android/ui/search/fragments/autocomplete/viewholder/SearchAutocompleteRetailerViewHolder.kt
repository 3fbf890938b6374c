/*
 * Binds a retailer row of the search autocomplete list. fill sets the click callback and shows the
 * name, either plain or passed through SearchUtils.highlightForSearch. It then launches a
 * coroutine that loads the retailer's image into the round icon. The running Job is kept so that a
 * later fill or onViewDetached can cancel it, which ties each image load to a single binding.
 */
package it.jalvatia.android.ui.search.fragments.autocomplete.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.R
import it.jalvatia.android.data.remote.DCApiHelper
import it.jalvatia.android.databinding.ItemSearchRetailerBinding
import it.jalvatia.android.retailer.contract.model.Retailer
import it.jalvatia.android.ui.mainscreen.viewholder.listener.DetachListener
import it.jalvatia.android.utils.ext.loadRoundImageIfNeeded
import it.jalvatia.android.utils.search.SearchUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SearchAutocompleteRetailerViewHolder(
    binding: ItemSearchRetailerBinding,
    private val glide: RequestManager
) : RecyclerView.ViewHolder(binding.root), DetachListener {

    private val nameView : TextView by lazy {
        binding.searchName
    }

    private val icon : ImageView by lazy {
        binding.searchIcon
    }

    /**
     * SupervisorJob keeps one failed or cancelled load from cancelling the scope, so later fills
     * can still launch on it.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Handle to the latest image load; it stays null until the first fill with a non-empty name.
     */
    private var job: Job? = null

    @SuppressLint("CheckResult")
    fun fill(
        retailer: Retailer,
        queryRegex: Regex?,
        clickListener: () -> Unit
    ) {
        // An empty name returns early, so no listener, text or image load is started and an
        // earlier job is not cancelled.
        if(retailer.name.isEmpty()) {
            return
        }

        itemView.setOnClickListener {
            clickListener.invoke()
        }

        highlightName(queryRegex, retailer)

        // Cancel any image load still running for a previously bound retailer
        job?.cancel()
        job = scope.launch {
            icon.loadRoundImageIfNeeded(
                DCApiHelper.getEndpointForRetailerImage(retailer),
                glide,
                R.dimen.retailer_logo_size,
                visibilityIfNull = View.GONE
            )
        }
    }

    private fun highlightName(
        queryRegex: Regex?,
        retailer: Retailer
    ) {
        if(queryRegex == null) {
            nameView.text = retailer.name
        } else {
            nameView.setText(
                SearchUtils.highlightForSearch(
                    retailer.name,
                    queryRegex
                ),
                TextView.BufferType.SPANNABLE
            )
        }
    }

    override fun onViewDetached() {
        job?.cancel()
    }
}
