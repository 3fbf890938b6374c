/*
 * Feeds publication pages into a RecyclerView, one item per page. Each holder is built with the
 * page ratio, the page source, the shared click listener, the coroutine scope and the image
 * request manager, and it loads its own image when bound.
 */
package it.jalvatia.android.ui.viewer.preview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.k_2

import it.jalvatia.android.data.model.publication.Publication
import it.jalvatia.android.data.model.publication.PublicationPage
import it.jalvatia.android.databinding.PublicationPageBinding
import it.jalvatia.android.ui.viewer.preview.viewholder.PublicationPageViewHolder

import kotlinx.coroutines.m0

class PreviewAdapter(
    private val publication: Publication,
    private val pageSource: PageSource,
    private val clickListener: View.OnClickListener,
    private val requestManager: k_2,
    private val scope: m0
):
    RecyclerView.Adapter<PublicationPageViewHolder>() {

    init {
        // Stable ids pair with getItemId, where each id equals the position, so an id keeps
        // matching its page only while the page list stays unchanged.
        setHasStableIds(true)
    }

    /**
     * Binding passes only the position, and the holder fetches the page itself.
     */
    override fun onBindViewHolder(holder: PublicationPageViewHolder, position: Int) {
        holder.loadPageImage(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PublicationPageViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return PublicationPageViewHolder(
            PublicationPageBinding.inflate(layoutInflater),
            publication.pageRatio,
            pageSource,
            clickListener,
            scope,
            requestManager
        )
    }

    override fun getItemCount(): Int = publication.size

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Because it suspends, callers must invoke it from a coroutine, such as one launched in the
     * scope given to the holders.
     */
    interface PageSource {
        suspend fun getPage(position: Int): PublicationPage
    }
}
