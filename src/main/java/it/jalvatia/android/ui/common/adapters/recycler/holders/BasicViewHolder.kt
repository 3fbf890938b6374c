/*
 * Wraps an already inflated view in a plain RecyclerView holder with no binding logic.
 */
package it.jalvatia.android.ui.common.adapters.recycler.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BasicViewHolder(view: View) : RecyclerView.ViewHolder(view)
