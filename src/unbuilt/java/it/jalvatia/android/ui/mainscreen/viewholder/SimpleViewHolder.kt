/*
 * A holder that only wraps the inflated binding's root and binds no data.
 */
package it.jalvatia.android.ui.mainscreen.viewholder

import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.databinding.SimpleItemBinding

class SimpleViewHolder(binding: SimpleItemBinding) : RecyclerView.ViewHolder(binding.root)
