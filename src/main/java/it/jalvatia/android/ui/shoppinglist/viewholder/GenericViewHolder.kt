/*
 * Wraps any view in a plain RecyclerView holder that adds no binding behaviour.
 */
package it.jalvatia.android.ui.shoppinglist.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GenericViewHolder(view: View) : RecyclerView.ViewHolder(view)
