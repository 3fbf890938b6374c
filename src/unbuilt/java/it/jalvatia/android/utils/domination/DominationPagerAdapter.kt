/*
 * Serves a fixed list of pages to a ViewPager2. Every holder gets the same Glide manager, item
 * listener and touch listener, so all pages feed one scroller and one click handler. The list
 * never changes here: the count is its size, and binding passes the page at each position to the
 * holder.
 */
package it.jalvatia.android.utils.domination

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import it.jalvatia.android.addon.contract.model.PageDomination
import it.jalvatia.android.databinding.ItemDominationPageBinding
import it.jalvatia.android.ui.common.adapters.recycler.composedbased.ComposedAdapter

class DominationPagerAdapter(
    private val pages: List<PageDomination>,
    private val glide: RequestManager,
    private val listener: ComposedAdapter.ComposedItemListener,
    private val touchListener: DominationTouchListener): RecyclerView.Adapter<DominationPageViewHolder>() {
    override fun onBindViewHolder(holder: DominationPageViewHolder, position: Int) {
        // Reused holders are rebound here, and bind replaces their touch and click listeners each
        // time.
        holder.bind(pages[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DominationPageViewHolder {
        val binding =
            ItemDominationPageBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return DominationPageViewHolder(binding, listener, glide, touchListener)
    }

    override fun getItemCount(): Int {
        return pages.size
    }
}
