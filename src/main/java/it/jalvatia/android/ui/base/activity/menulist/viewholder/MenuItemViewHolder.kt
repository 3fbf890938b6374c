/*
 * Base row holder for the menu list; subclasses fill their views from a MenuItem and decide how
 * click listeners are attached.
 */
package it.jalvatia.android.ui.base.activity.menulist.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import it.jalvatia.android.data.model.MenuItem

abstract class MenuItemViewHolder(
    view: View
) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: MenuItem)
    abstract fun setClickListener(listener: View.OnClickListener?)
}
