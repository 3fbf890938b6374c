/*
 * Binds a search-list header: the label goes into the title, and the action text is shown and made
 * clickable only when the item has an action.
 */
package it.jalvatia.android.ui.search.adapter.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ActionItemBinding
import it.jalvatia.android.ui.search.repository.SearchListItem

class ActionViewHolder(
    binding: ActionItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val titleView: TextView by lazy { binding.title }
    private val actionView: TextView by lazy { binding.action }

    fun bind(item: SearchListItem.HeaderItem, onClick: () -> Unit) {
        titleView.text = item.label
        // Holders are recycled, so the action view is hidden and its listener cleared first;
        // otherwise a header without an action could keep an earlier header's visible action.
        actionView.resetAction()
        if (item.withAction) {
            actionView.apply {
                visibility = View.VISIBLE
                setOnClickListener { onClick() }
            }
        }
    }

    private fun TextView.resetAction() {
        visibility = View.GONE
        setOnClickListener(null)
    }
}
