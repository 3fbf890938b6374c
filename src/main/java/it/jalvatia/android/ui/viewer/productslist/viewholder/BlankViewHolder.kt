/*
 * Wraps a list row view that binds no data.
 */
package it.jalvatia.android.ui.viewer.productslist.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BlankViewHolder(view: View) : RecyclerView.ViewHolder(view)
