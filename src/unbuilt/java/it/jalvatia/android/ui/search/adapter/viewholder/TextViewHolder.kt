/*
 * Binds a plain text row: a tap on the row calls the callback, and the text is shown, with null
 * leaving the view empty.
 */
package it.jalvatia.android.ui.search.adapter.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.ItemSearchInitItemBinding

class TextViewHolder(
    binding: ItemSearchInitItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val textView: TextView by lazy { binding.text }

    fun bind(text: String?, onClick: () -> Unit) {
        // The listener is replaced on each bind, so recycled rows never keep an earlier callback.
        itemView.setOnClickListener { onClick() }
        textView.text = text
    }
}
