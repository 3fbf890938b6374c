/*
 * Common base type that lets one adapter hold both kinds of filter row holder.
 */
package it.jalvatia.android.ui.drawer.map.filter.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class FilterViewHolder(view: View) : RecyclerView.ViewHolder(view)
